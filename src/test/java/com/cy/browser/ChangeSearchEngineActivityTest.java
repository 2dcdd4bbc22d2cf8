/*
 * Drives the search engine screen under Robolectric and checks two things. A tap on a row makes
 * its engine the stored default search URL. A later remote configuration whose defaultsearchurl
 * differs leaves that pick in place. The settings singleton is reset first, and validdomain is
 * pointed at a closed local port so the refresh's server call goes nowhere.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.WebViewUtil;
import com.jx.privatebrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Search engine: the choice is saved as the default search URL and survives a server config refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class ChangeSearchEngineActivityTest {

    @Test
    public void choiceIsSavedAndKeptByConfigRefresh() throws Exception {
        // SettingsStore keeps its singleton in a static field that outlives earlier tests in the
        // same JVM. Clearing it by reflection makes getInstance below build a fresh store for this
        // test's application.
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
        Context context = RuntimeEnvironment.getApplication();
        SettingsStore store = SettingsStore.getInstance();
        // The refresh also asks the server for updates: a local port where nothing listens.
        store.saveKeyValue("validdomain", "http://127.0.0.1:1");
        // setup() takes the activity through create, start and resume, so its views are bound
        // before the first assertion.
        ChangeSearchEngineActivity screen = Robolectric.buildActivity(ChangeSearchEngineActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.baidu_check).getVisibility());

        screen.findViewById(R.id.google_lay).performClick();
        // The row with id google_lay stores whatever getSougouSearchUrl returns as the default.
        // The assert compares the two getters rather than a literal.
        assertEquals(store.getSougouSearchUrl(context), store.getDefaultSearchUrl(context));
        assertTrue(store.hasChangedSearchEngine(context));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.google_check).getVisibility());

        // A later server configuration updates the engines' URLs but keeps the user's engine.
        WebViewUtil.applyRemoteConfig(context, "{\"baidusearchurl\":\"https://m.baidu.com/s?word=\","
                + "\"sogousearchurl\":\"https://wap.sogou.com/web/sl?keyword=\",\"defaultsearchurl\":\"https://m.baidu.com/s?word=\","
                + "\"timestamp\":\"0\"}");
        // applyRemoteConfig may finish off this thread, so the loop polls at most 50 times with 20
        // ms sleeps, one second in all. It stops early once the default starts with the sogou
        // prefix. The assert after it fails if the refresh replaced the pick with the config's
        // defaultsearchurl.
        for (int i = 0; i < 50 && !store.getDefaultSearchUrl(context).startsWith("https://wap.sogou.com/web/sl?keyword="); i++) {
            Thread.sleep(20);
        }
        assertEquals("https://wap.sogou.com/web/sl?keyword=", store.getDefaultSearchUrl(context));
    }
}
