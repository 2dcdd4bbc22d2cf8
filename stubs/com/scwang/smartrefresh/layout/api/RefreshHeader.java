// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), not served: a pull-down header.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Only state changes reach it here, unlike the library's headers.
 */
public interface RefreshHeader {
    /** The view shown above the content while pulling and refreshing. */
    View getView();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
