/*
 * A plain text view used as a pull-to-refresh header. It returns itself as the header view and
 * swaps its text as the refresh layout reports state changes.
 */
package com.tormetra.publiccode.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.tormetra.publiccode.R;

/** The catalogue's pull-down header: tells to pull, to release, and that the page loads. */
public class RefreshHeader extends TextView implements com.scwang.smartrefresh.layout.api.RefreshHeader {

    public RefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.parseColor("#999999"));
        // Starts with the pull text, the same text the default branch restores.
        setText(R.string.refresh_pull);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Only two states get their own text; every other state, including the return to idle
        // after a refresh, resets to the pull text.
        switch (newState) {
            case ReleaseToRefresh:
                setText(R.string.refresh_release);
                break;
            case Refreshing:
                setText(R.string.public_loading);
                break;
            default:
                setText(R.string.refresh_pull);
                break;
        }
    }
}
