/*
 * Turns RecyclerView scroll events into a single hook that fires once downward scrolling can go no
 * further.
 */
package com.tormetra.publiccode.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Calls {@link #onScrollEnd()} when a list scrolled down has reached its bottom. */
public abstract class ScrollEndListener extends RecyclerView.OnScrollListener {

    public abstract void onScrollEnd();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Requiring dy > 0 keeps layout passes (dy 0) and upward scrolls from firing it.
        // canScrollVertically(1) is false once no content lies below.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onScrollEnd();
        }
    }
}
