/*
 * A HorizontalScrollView subclass with only the three-argument constructor, which passes its
 * arguments unchanged to the superclass.
 */
package com.cy.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TestView extends HorizontalScrollView {

    public TestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
