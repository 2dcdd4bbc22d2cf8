/*
 * Shows each UrlEntity's title as one row of a RecyclerView and reports taps on a title to a
 * single OnTitleClickListener. The list passed to the constructor is held by reference, so its
 * size and contents decide what is shown until the caller notifies the adapter.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;
import java.util.List;

import org.adblockplus.libadblockplus.R;

public class TitleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UrlEntity> urls = new ArrayList<>();
    private Context context;
    private OnTitleClickListener itemClickListener;

    public TitleListAdapter(List<UrlEntity> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only TitleViewHolder instances come from onCreateViewHolder, so the cast holds for every
        // bound row.
        TitleViewHolder viewHolder = (TitleViewHolder) holder;
        viewHolder.titleView.setText(urls.get(position).getTitle());
        // The listener is called without a null check, so setItemClickListener must run before any
        // title can be tapped. The reported position is the one captured at bind time.
        viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onTitleClick(viewHolder.titleView,position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent ViewGroup.
        View view = LayoutInflater.from(context).inflate(R.layout.item_titlelist,null,false);
        return new TitleViewHolder(view);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    public void setItemClickListener(OnTitleClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped title view and the row position it was bound with.
     */
    public interface OnTitleClickListener {
        void onTitleClick(View view, int pos);
    }
}
