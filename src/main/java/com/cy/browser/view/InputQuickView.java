/*
 * Builds a bottom-aligned row of equal-width text keys from KEYS and forwards the tapped key's
 * text to one optional listener. The listener can be set, replaced or dropped at any time, because
 * each tap reads it at that moment.
 */
package com.cy.browser.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The strip of quick-input keys ("www.", ".com", ...) shown above the keyboard while the address
 * is typed. A tap hands the key's text to the listener.
 */
public class InputQuickView extends RelativeLayout {
    static final String[] KEYS = {"www.", "m.", "wap.", ".", "/", ".com", ".cn", ".net"};
    private OnQuickInputListener listener;
    private final LinearLayout strip;

    public interface OnQuickInputListener {
        void onQuickInput(String text);
    }

    public InputQuickView(Context context) {
        this(context, null);
    }

    public InputQuickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setBackgroundColor(Color.parseColor("#f2f2f2"));
        float density = getResources().getDisplayMetrics().density;
        for (String key : KEYS) {
            TextView button = new TextView(context);
            button.setText(key);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.parseColor("#333333"));
            // Each lambda captures its own key text; a null listener makes the tap do nothing,
            // which is what release relies on.
            button.setOnClickListener(v -> {
                if (listener != null) listener.onQuickInput(key);
            });
            // Width 0 with weight 1 splits the row evenly among the eight keys; the height is 40
            // dp in pixels, e.g. 120 px at density 3.
            strip.addView(button, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pins the strip to the bottom of this layout whatever height it is given.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(strip, lp);
    }

    public void setOnButtonClickListener(OnQuickInputListener listener) {
        this.listener = listener;
    }

    /** Drops the listener; the view is about to be removed. */
    public void release() {
        listener = null;
    }
}
