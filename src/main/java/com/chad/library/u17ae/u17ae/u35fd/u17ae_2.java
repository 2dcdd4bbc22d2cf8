/*
 * Declares two final methods, one taking a non-null BaseViewHolder and one taking a non-null
 * RecyclerView.
 */
package com.chad.library.u17ae.u17ae.u35fd;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class u17ae_2 {
    public final void က(@NotNull BaseViewHolder holder) {
        throw null;
    }

    public final void ឮ(@NotNull RecyclerView view) {
        throw null;
    }
}
