/*
 * Checks the ad-filter settings screen end to end against a real database and a shared ad-block
 * engine. setUp opens the database, seeds three rules over two domains through BookmarkDao, and
 * creates the engine provider only when the static field on BrowserApplication is still empty, so
 * one provider serves every test in the JVM. The test toggles the main switch twice and turns off
 * one domain from the list. It then opens that domain's rule screen and deletes its rules one by
 * one, reading the DAO after each step.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.cy.browser.database.AppInitializer;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.entity.ScriptEntity;
import com.cy.browser.utils.AppPreferences;
import com.jx.privatebrowser.R;

import org.adblockplus.libadblockplus.android.settings.AdblockHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Ad filter: the switch (engine state and preference), the rules listed per domain, a domain's rules deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class SettingAdActivityTest {
    private Context context;
    private BookmarkDao dao;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // DatabaseManager.init has to run before getInstance, so the DAO below is built on an
        // opened database.
        DatabaseManager.init(new AppInitializer(context));
        dao = new BookmarkDao(DatabaseManager.getInstance().getDatabase(), context);
        // Two rules for one domain and one for another give the domain list exactly two rows, and
        // give the rule screen two rows for the first domain.
        rule("ads.example", "banner");
        rule("ads.example", "popup");
        rule("other.example", "float");
        if (BrowserApplication.adblockEngineProvider == null) {
            BrowserApplication.adblockEngineProvider = AdblockHelper.get()
                    .init(context, context.getFilesDir().getPath(), "ADBLOCK").getProvider();
            // retain is called only when the provider is created here, so the engine exists for
            // getEngine and the provider stays in the static field for later tests.
            BrowserApplication.adblockEngineProvider.retain(false);
        }
    }

    private void rule(String domain, String title) {
        ScriptEntity s = new ScriptEntity();
        s.setDomain(domain);
        s.setTitle(title);
        // Each rule's script is built from its title, so the three rows differ; for example
        // "popup" removes the element with class popup.
        s.setJshtml("document.querySelector('." + title + "').remove();");
        s.setSwitchtype(1);
        dao.insert(s);
    }

    /**
     * Robolectric does not lay out a RecyclerView by itself. Measuring it, laying it out at
     * 480x800 and idling the main looper creates the view holders, so
     * findViewHolderForAdapterPosition returns rows instead of null.
     */
    private RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void switchListAndDeleteRules() {
        SettingAdActivity screen = Robolectric.buildActivity(SettingAdActivity.class).setup().get();
        // The engine state is read before the click rather than assumed, because the provider may
        // come from an earlier test; the check below only requires that the click flipped it.
        boolean engineOn = BrowserApplication.adblockEngineProvider.getEngine().isEnabled();
        screen.findViewById(R.id.switch_icon).performClick();
        assertFalse(AppPreferences.isShowAd(context));
        assertEquals(!engineOn, BrowserApplication.adblockEngineProvider.getEngine().isEnabled());
        // Turning the filter off shows the cancel page; turning it on again shows nothing.
        assertEquals(SheildAdActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity already took the earlier intent off the queue, so null after this
        // second click means the click started nothing.
        screen.findViewById(R.id.switch_icon).performClick();
        assertTrue(AppPreferences.isShowAd(context));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        RecyclerView domains = laidOut(screen.findViewById(R.id.recycler));
        // One row per seeded domain, with row 0 showing the first seeded domain.
        assertEquals(2, domains.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = domains.findViewHolderForAdapterPosition(0);
        assertEquals("ads.example", ((TextView) first.itemView.findViewById(R.id.item_setting_ad_domain)).getText().toString());
        // The per-domain switch leaves the rules stored: queryByDomain with true returns none
        // afterwards, while with false it still finds both, as the counts below of 2, then 1, then
        // 0 show.
        first.itemView.findViewById(R.id.item_setting_ad_switch).performClick();
        assertTrue(dao.queryByDomain("ads.example", true).isEmpty());

        // A tap on the row starts the rule screen for a result with the domain as an extra; that
        // intent is then used to build the second activity by hand.
        first.itemView.performClick();
        Intent rules = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("ads.example", rules.getStringExtra("domain"));
        SettingAdBlockRuleActivity ruleScreen = Robolectric.buildActivity(SettingAdBlockRuleActivity.class, rules).setup().get();
        RecyclerView ruleList = laidOut(ruleScreen.findViewById(R.id.recyclerView));
        assertEquals(2, ruleList.getAdapter().getItemCount());
        ruleList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_setting_ad_delete_domain).performClick();
        assertEquals(1, dao.queryByDomain("ads.example", false).size());
        // The list is laid out again before the second tap, because removing a row changed the
        // adapter and the holder at position 0 must be refreshed.
        laidOut(ruleList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_setting_ad_delete_domain).performClick();
        assertTrue(dao.queryByDomain("ads.example", false).isEmpty());
        // Deleting the domain's last rule finishes the rule screen, and the table keeps only the
        // rule of the other domain.
        assertTrue(ruleScreen.isFinishing());
        assertEquals(1, dao.getScripts().size());
    }
}
