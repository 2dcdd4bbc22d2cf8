/*
 * Builds the result page from an intent whose "qrcode_result" extra holds a non-URL string, then
 * checks both buttons against that same text. Copy places it as the first item of the primary
 * clip. The browser button starts BrowserActivity with the text under "zxing_result" and finishes
 * the page.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.jx.privatebrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The scan result page: copy puts the text on the clipboard, "open" hands it to the browser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class ZxingResultActivityTest {

    @Test
    public void copiesTextAndOpensItInTheBrowser() {
        // The text is not a web address, so the page must pass it along unchanged rather than
        // treat it as a link.
        Intent intent = new Intent().putExtra("qrcode_result", "WIFI:S:home;T:WPA;P:secret;;");
        ZxingResultActivity activity = Robolectric.buildActivity(ZxingResultActivity.class, intent).setup().get();

        activity.findViewById(R.id.copy_txt).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WIFI:S:home;T:WPA;P:secret;;", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The clipboard is checked first because the browser button finishes the activity.
        activity.findViewById(R.id.go_browser).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("WIFI:S:home;T:WPA;P:secret;;", browser.getStringExtra("zxing_result"));
        assertTrue(activity.isFinishing());
    }
}
