/*
 * Groups final methods for a load-more feature: one reports a LoadMoreStatus, one returns the
 * load-more package's u17ae_2 type, one takes a BaseViewHolder, one takes an int, and the rest
 * take no arguments.
 */
package com.chad.library.u17ae.u17ae.u35fd;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class u1000_2 {
    public final boolean Ԋ() {
        throw null;
    }

    public final void က() {
        throw null;
    }

    public final void ឮ(int i) {
        throw null;
    }

    public final void Ẇ() {
        throw null;
    }

    @NotNull
    public final com.chad.library.adapter.base.loadmore.u17ae_2 㗽() {
        throw null;
    }

    public final void 㠎(@NotNull BaseViewHolder holder) {
        throw null;
    }

    @NotNull
    public final LoadMoreStatus 㵻() {
        throw null;
    }
}
