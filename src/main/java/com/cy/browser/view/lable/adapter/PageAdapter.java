/*
 * Adapts an ordered list of Bookmark labels to grid cells that each show a title. The adapter
 * keeps the caller's list object itself, so exchange reorders the caller's data in place. It then
 * notifies observers such as ScrollLayout, which rebuild their cells.
 */
package com.cy.browser.view.lable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.browser.database.BookmarkDao;
import com.cy.browser.entity.Bookmark;

import org.adblockplus.libadblockplus.R;

import java.util.ArrayList;

/**
 * The cells of the label editor (LableActivity): one per home label, in the order of the list the
 * activity saves.
 */
public class PageAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Bookmark> bookmarks;
    private final BookmarkDao dao;

    public PageAdapter(Context context, ArrayList<Bookmark> bookmarks, BookmarkDao dao) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getView need no null checks.
        this.bookmarks = bookmarks == null ? new ArrayList<Bookmark>() : bookmarks;
        this.dao = dao;
    }

    @Override
    public int getCount() {
        return bookmarks.size();
    }

    @Override
    public Bookmark getItem(int position) {
        return bookmarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever exchange moves a label.
        return position;
    }

    /** Moves the label at from to position to, shifting the ones between. */
    public void exchange(int from, int to) {
        // The move is a removal and then an insertion, with the target index counted after the
        // removal. Moving 1 to 3 in [A,B,C,D,E] gives [A,C,D,B,E]. An index out of range makes
        // ArrayList throw.
        Bookmark moved = bookmarks.remove(from);
        bookmarks.add(to, moved);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; only the title text is bound again.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_lable_cell, parent, false);
        TextView title = view.findViewById(R.id.item_main_lable_tv);
        title.setText(bookmarks.get(position).getTitle());
        return view;
    }
}
