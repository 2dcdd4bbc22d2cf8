/*
 * Lets the host react to a row's more button, given its list position.
 */
package com.cy.browser.adapter;

import android.view.View;

/**
 * The "more" action of a downloaded row; isCache is true for a cached video (m3u8) item.
 */
public interface ItemActionListener {
    void onMoreClick(View v, int position, boolean isCache);
}
