/*
 * Each setter checks for a null view before forwarding, so the result of a findViewById that may
 * be null can be passed directly.
 */
package com.tormetra.publiccode.util;

import android.widget.TextView;

/**
 * Null-safe TextView setters: a missing view (or, for setTextSafely, a null text) is skipped.
 */
public class TextViewUtils {

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            // A null text still reaches the view, and TextView then shows it as empty.
            textView.setText(text);
        }
    }

    /** Like setText, but a null text leaves the view as it is. */
    public static void setTextSafely(TextView textView, String text) {
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }
}
