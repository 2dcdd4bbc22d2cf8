package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The load-more footer view of a list: its root view and how it shows each status. */
public abstract class u17ae_2 {

    /** Creates the footer's root view inside the list. */
    public abstract View getRootView(ViewGroup parent);

    /** Shows the given status in the footer held by the view holder. */
    public abstract void convert(BaseViewHolder holder, int position, LoadMoreStatus status);
}
