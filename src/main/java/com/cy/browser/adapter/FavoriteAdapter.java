/*
 * Lists UrlEntity folders from a list the caller owns, showing each title with a check mark only
 * where isCheck is set. Which folder is checked is stored on the entities themselves. A tap only
 * reports the view and the holder's current adapter position to the listener; the owner must
 * update the flags and refresh the adapter for the mark to move.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.publiccode.entity.UrlEntity;

import java.util.List;

import org.adblockplus.libadblockplus.R;

/**
 * The folder picker of AddFavoriteActivity: one row per folder, with a tick on the checked one.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.Holder> {
    private final List<UrlEntity> folders;
    private final Context context;
    private OnItemClickListener listener;

    public FavoriteAdapter(List<UrlEntity> folders, Context context) {
        // The list is kept by reference, so the owner's edits show up after a notify call.
        this.folders = folders;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_favorite_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder h, int position) {
        UrlEntity e = folders.get(position);
        h.title.setText(e.getTitle());
        h.check.setVisibility(e.isCheck() ? View.VISIBLE : View.GONE);
        h.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it stays correct after rows move. It can be
            // NO_POSITION (-1) while a layout update is pending.
            if (listener != null) listener.onItemClick(v, h.getAdapterPosition());
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView check;

        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_folder_name);
            check = v.findViewById(R.id.iv_folder_check);
        }
    }
}
