/*
 * Checks that the launcher shortcut is requested only once. Starting the test application already
 * broadcasts one INSTALL_SHORTCUT intent that carries the app name, an icon resource and an intent
 * for BrowserActivity, and it stores "shortcut" = true in the "config" preferences. A later
 * createShortcut call on a new helper adds no further broadcast.
 */
package com.cy.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.cy.browser.BrowserActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.TestBrowserApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class ShortcutHelperTest {

    /**
     * Robolectric records every broadcast the application sent, so only the launcher's install
     * action is kept; other startup broadcasts would otherwise change the counts.
     */
    private List<Intent> shortcutBroadcasts(Application app) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
                .collect(Collectors.toList());
    }

    @Test
    public void applicationStart_createsTheShortcutOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // BrowserApplication.onCreate has asked the launcher for the shortcut.
        List<Intent> sent = shortcutBroadcasts(app);
        assertEquals(1, sent.size());
        Intent shortcut = sent.get(0);
        assertEquals(app.getString(com.jx.privatebrowser.R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon extra carries a resource name rather than an id, so the expected id is turned
        // into its name before comparing.
        assertEquals(app.getResources().getResourceName(0x7f08039f), icon.resourceName);
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(BrowserActivity.class.getName(), target.getComponent().getClassName());
        // The flag is stored in the same "config" file that other code reads, so it outlives this
        // helper instance.
        assertTrue(app.getSharedPreferences("config", 0).getBoolean("shortcut", false));

        // Even with a different name, this request produces no second broadcast once the stored
        // flag is set.
        new ShortcutHelper(app).createShortcut("again");
        assertEquals(1, shortcutBroadcasts(app).size());
    }
}
