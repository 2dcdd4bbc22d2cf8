/*
 * Log helpers: info and debug lines are written only while the global debug flag is on, read at
 * each call, and errors are always written.
 */
package com.cy.browser.utils;

import android.util.Log;

import com.cy.browser.BrowserApplication;

/** Thin wrapper over android.util.Log; debug lines are written only when BrowserApplication.isDebug. */
public class LogUtil {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        if (BrowserApplication.isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (BrowserApplication.isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
