/*
 * Keeps a single global last click, so a click on a different view always counts as slow and
 * starts a new window.
 */
package com.lanvanor.hidefilelibrary.media;

/**
 * Ignores a second click on the same view within 500 ms.
 */
public class FastClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;
    private static int lastViewId = -1;

    public static synchronized boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        // Example: the same id at 1000 ms and again at 1400 ms is fast, and a third click at 1600
        // ms is fast too, because every call, fast or not, moves the window forward.
        boolean fast = viewId == lastViewId && now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        lastViewId = viewId;
        return fast;
    }
}
