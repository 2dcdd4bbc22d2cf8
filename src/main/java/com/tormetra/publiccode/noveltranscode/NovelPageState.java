/*
 * Reads and writes one boolean in its own preferences file, and offers a device check for
 * full-screen reading.
 */
package com.tormetra.publiccode.noveltranscode;

import android.content.Context;
import android.os.Build;

import com.cy.browser.BrowserApplication;

/**
 * Small saved flags of the novel mode. The page flag tells whether the reading-mode tip pager may
 * still turn by itself: once the reader has been opened (or the tip has run through), it stops.
 */
public class NovelPageState {
    private static final String PREFS = "novelpagestate";
    private static final String KEY_PAGE_FLAG = "pageflag";

    /** 0 asks whether the tip pager may still turn (true until flagged); 1 sets the flag and returns true. */
    public static boolean updatePageFlag(Context context, int mode) {
        // Any mode other than 1 is treated as a query. Once set, the flag cannot be cleared
        // through this method.
        if (mode == 1) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PAGE_FLAG, true).apply();
            return true;
        }
        // Inverted, because the stored flag means stopped: a fresh install with no flag returns
        // true.
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PAGE_FLAG, false);
    }

    /** Whether the reader runs full screen on this device (API level at least the one given). */
    public static boolean isFullScreen(int minSdk) {
        // Both must hold: an API level of at least minSdk and the application's isUpdated flag.
        return Build.VERSION.SDK_INT >= minSdk && BrowserApplication.isUpdated;
    }
}
