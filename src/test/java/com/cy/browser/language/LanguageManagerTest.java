/*
 * Checks the language manager on a Robolectric activity. It offers "zh" then "en". Saving "en"
 * writes the "language" preference and switches the activity's resource locale. The item list
 * marks only the chosen row with "1". A restart goes through the splash activity with
 * FLAG_ACTIVITY_CLEAR_TOP and a "setupL" extra.
 */
package com.cy.browser.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.cy.browser.BrowserApplication;
import com.cy.browser.TestBrowserApplication;
import com.cy.browser.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class LanguageManagerTest {

    @Test
    public void listsZhEn_savesChoice_restartsThroughLauncher() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LanguageManager manager = new LanguageManager(activity);
        assertEquals(Arrays.asList("zh", "en"), manager.getLanguages());

        // The assertions just after this call expect the saved preference and the activity's
        // configuration locale to have changed before it returns.
        manager.setLanguage("en", true);
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(activity).getString("language", ""));
        assertEquals(Locale.ENGLISH, activity.getResources().getConfiguration().locale);
        // Items follow the order of getLanguages, so index 1 is "en" and index 0 is "zh";
        // "ischoose" holds the strings "1" and "0", not booleans.
        List<Map<String, Object>> items = manager.getLanguageItems();
        assertEquals("English", items.get(1).get("language"));
        assertEquals("1", items.get(1).get("ischoose"));
        assertEquals("0", items.get(0).get("ischoose"));

        manager.restartApp();
        // getNextStartedActivity removes the intent it returns, so a second call would not see
        // this restart again.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("1", restart.getStringExtra("setupL"));
    }
}
