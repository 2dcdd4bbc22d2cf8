/*
 * Subclasses supply the row layout, the holder factory and the binding. The base inflates each row
 * with the parent's context, keeps its own copy of the items, and sets a fresh click listener on
 * every bind.
 */
package com.tormetra.publiccode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter of the app: keeps the items, inflates each row from {@link #getLayoutId()},
 * lets the subclass make and fill its view holder, and reports a row tap to the
 * {@link ItemClickListener} with the row's item and position.
 */
public abstract class ListCallbacks<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface ItemClickListener<T> {
        void onItemClick(T item, int index);
    }

    protected final Context context;
    /**
     * The adapter owns this list: setItems copies the given items into it, so later changes to the
     * caller's list do not show here.
     */
    protected final List<T> dataList = new ArrayList<>();
    private ItemClickListener<T> itemClickListener;

    public ListCallbacks(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId();

    protected abstract VH createHolder(View view);

    protected abstract void bindItemView(VH holder, T item, int position);

    /** Replaces the items (null clears them) and refreshes the list. */
    public void setItems(List<T> items) {
        dataList.clear();
        if (items != null) {
            dataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** The adapter's own item list (changes to it show after notifyDataSetChanged). */
    public List<T> getItems() {
        return dataList;
    }

    public void clearAll() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent applies the layout's own size parameters, and attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return createHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = dataList.get(position);
        bindItemView(holder, item, position);
        // The listener is replaced on every bind. Both the position and the item are looked up
        // when the tap happens, so a tap after the list changed reports the item now at that
        // position.
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (itemClickListener != null && index != RecyclerView.NO_POSITION) {
                // A tap on a row that has left the adapter, with position NO_POSITION, is ignored,
                // as is any tap while no listener is set.
                itemClickListener.onItemClick(dataList.get(index), index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
