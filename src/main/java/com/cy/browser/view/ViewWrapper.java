/*
 * Holds one View, given at construction, in a private field without accessors.
 */
package com.cy.browser.view;

import android.view.View;

public class ViewWrapper {
    private View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}
