/*
 * Holds the item list behind a RecyclerView adapter and answers count and item lookups from it.
 * Creating and binding view holders is left to subclasses.
 */
package com.chad.library.u17ae.u17ae;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The base list adapter the click callbacks receive: it holds the items; subclasses create and
 * bind the view holders.
 */
public abstract class u17ae_2<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> data;

    public u17ae_2(List<T> data) {
        // A null list becomes an empty ArrayList, so getData and getItemCount never see null. A
        // non-null list is kept by reference, not copied.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
