/*
 * Dims the activity for night mode with a lazily created full-window view on its decor view,
 * tinted from the stored night brightness, and hides that view for day mode. Each helper owns one
 * overlay for its own activity.
 */
package com.cy.browser.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Night mode of the browser window: a dimming layer over the whole content, which ignores touches.
 * Its colour comes from the night brightness (pref name_nightcolor_md5, 0..153): alpha
 * 153 - brightness + 16, black.
 */
public class ThemeModeHelper {

    private final Activity activity;
    private View overlay;

    public ThemeModeHelper(Activity activity) {
        this.activity = activity;
    }

    /** The overlay colour for a brightness value, e.g. 92 gives "#4d000000". */
    public static String overlayColor(int brightness) {
        // Within 0..153 the alpha runs from 169 down to 16, always two hex digits, which the
        // eight-digit "#AARRGGBB" form needs.
        return "#" + Integer.toHexString(153 - brightness + 16) + "000000";
    }

    private View overlay() {
        if (overlay == null) {
            overlay = new View(activity);
            // Not clickable or focusable, so touches and focus go to the views below.
            overlay.setClickable(false);
            overlay.setFocusable(false);
            // Added hidden; setOverlayColor makes it visible.
            overlay.setVisibility(View.GONE);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return overlay;
    }

    public void applyDayMode() {
        // Before any night mode there is no overlay, and none is made just to hide it.
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    public void applyNightMode() {
        setOverlayColor(overlayColor(AppPreferences.getNightColorMd5(activity)));
    }

    /** Shows the night layer in the given colour ("#AARRGGBB"). */
    public void setOverlayColor(String color) {
        View v = overlay();
        v.setBackgroundColor(Color.parseColor(color));
        v.setVisibility(View.VISIBLE);
        // Raised on each show so views added to the decor since then stay below the dimming.
        v.bringToFront();
    }
}
