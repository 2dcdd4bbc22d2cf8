/*
 * Static helpers acting on an activity window or the system resources. setStatusBarColor clears
 * translucency, sets the colour and, from API 23, switches the light-status-bar flag.
 * getStatusBarHeight reads the platform dimension.
 */
package com.tormetra.publiccode.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colour, icon tone and height. */
public class StatusBarUtil {

    /**
     * Colours the status bar of the activity's window.
     *
     * @param darkIcons true for dark icons on a light bar, false for light icons
     */
    public static void setStatusBarColor(Activity activity, int color, boolean darkIcons) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor has no visible effect while the bar is translucent or while the window
        // does not draw system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23; on older versions the icon tone
        // is left as the system draws it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Reading and then modifying the flags keeps the other system UI flags already set on
            // the decor view.
            int flags = decor.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public static int getStatusBarColor(Activity activity) {
        // Unlike setStatusBarColor, this expects a non-null activity.
        return activity.getWindow().getStatusBarColor();
    }

    /** Height of the status bar in pixels (0 if the system does not say). */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the dimension is absent, which leads to the 0 result.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
