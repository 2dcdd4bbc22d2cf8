/*
 * Records the night flag globally and tints the window's navigation bar and, in night mode, its
 * background.
 */
package com.cy.browser.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

import com.cy.browser.BrowserApplication;

/** Day/night switch of a browser window (also reached as ThemeUtil.applyNightMode). */
public class ThemeUtils {

    /** Night colour of the window background and system bars. */
    public static final int NIGHT_COLOR = 0xff1e1e1f;

    public static void setNightTheme(Activity activity, boolean night) {
        // The global flag is set first, so it changes even when there is no activity or window.
        BrowserApplication.nightMode = night;
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;
        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(night ? NIGHT_COLOR : Color.WHITE);
        }
        if (night) {
            window.getDecorView().setBackgroundColor(NIGHT_COLOR);
        }
    }
}
