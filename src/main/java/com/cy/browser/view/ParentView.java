/*
 * Vertical LinearLayout whose first child can be shown or hidden on request, unless auto layout is
 * off.
 */
package com.cy.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical holder of a title area (child 0) above a page. With auto layout the title area is
 * shown or hidden as the page asks.
 */
public class ParentView extends LinearLayout {
    private boolean autoLayout = true;

    public ParentView(Context context) {
        this(context, null);
    }

    public ParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    public void setTopIsShow(boolean show) {
        // Does nothing with auto layout off or with no children; GONE also frees the title's space
        // for the page below it.
        if (!autoLayout || getChildCount() == 0) return;
        getChildAt(0).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
