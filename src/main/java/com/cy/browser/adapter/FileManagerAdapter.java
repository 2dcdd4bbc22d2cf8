/*
 * Lists the download categories, one row per category with its name and a formatted file count. A
 * row tap starts DownloadDetailActivity with the category name in the extra "categryName". The
 * adapter keeps the caller's list itself rather than a copy, so it shows the caller's later
 * changes once the caller notifies it.
 */
package com.cy.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.DownloadDetailActivity;
import com.cy.browser.entity.FileManagerEntity;

import java.util.ArrayList;

import org.adblockplus.libadblockplus.R;

/**
 * The file manager tab of DownloadManagerActivity: one row per category with its file count; a
 * tap opens DownloadDetailActivity for the category (request 100, which reloads the lists on
 * return).
 */
public class FileManagerAdapter extends RecyclerView.Adapter<FileManagerAdapter.Holder> {
    private final Context context;
    /**
     * This is the caller's list, not a copy. getItemCount and binding read it directly, so the
     * caller must notify the adapter after changing it.
     */
    private final ArrayList<FileManagerEntity> categories;

    public FileManagerAdapter(Context context, ArrayList<FileManagerEntity> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_file_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        final FileManagerEntity e = categories.get(position);
        h.name.setText(e.getCategryName());
        // The count fills the argument of a string resource, so a category with 3 files shows that
        // resource's text with 3 in place.
        h.count.setText(context.getString(R.string.file_manager_count, e.getCategryNum()));
        h.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, DownloadDetailActivity.class);
            intent.putExtra("categryName", e.getCategryName());
            // Only an Activity can receive the result for request 100. Any other context starts
            // the screen in a new task, which Android requires when starting from a non-Activity
            // context.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 100);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView count;

        Holder(View v) {
            super(v);
            name = v.findViewById(R.id.tv_category_name);
            count = v.findViewById(R.id.tv_category_count);
        }
    }
}
