/*
 * Checks ClipboardUtil's once-only offer. lastText remembers the text already returned, so a
 * second read gives an empty string until lastText is reset.
 */
package com.tormetra.publiccode.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The copied-text banner offers a clipboard text once, and again after the app was in the background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipboardUtilTest {

    @Test
    public void offersEachClipboardTextOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // lastText is static, so it is cleared first; otherwise a value left by another test could
        // hide the first offer.
        ClipboardUtil.lastText = null;
        ClipboardUtil.copyText(app, "Label", "https://example.com/a");
        assertEquals("https://example.com/a", ClipboardUtil.getClipboardContent(app));
        // The clipboard text equals lastText, so it is not offered again.
        assertEquals("", ClipboardUtil.getClipboardContent(app));

        ClipboardUtil.lastText = null; // what the app does when it goes to the background
        assertEquals("https://example.com/a", ClipboardUtil.getClipboardContent(app));

        ClipboardUtil.clearClipboardContent(app, "");
        assertEquals("", ClipboardUtil.getClipboardContent(app));
    }
}
