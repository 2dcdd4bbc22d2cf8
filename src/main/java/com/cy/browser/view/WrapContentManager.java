/*
 * Lays out a linear list as LinearLayoutManager does. When a layout pass throws
 * IndexOutOfBoundsException, the error is printed and not rethrown, so the app keeps running and
 * that pass is left unfinished.
 */
package com.cy.browser.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager for lists nested in a scrolling page: it swallows the inconsistency
 * errors RecyclerView throws when the data changes under a layout pass.
 */
public class WrapContentManager extends LinearLayoutManager {
    public WrapContentManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
