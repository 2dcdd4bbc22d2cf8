/*
 * Builds an in-memory suggestion list from two DAO queries, filters it by the typed text ignoring
 * case, drops duplicate URLs, and shows the result with a two-line adapter. The adapter is backed
 * by the entries list itself, so filter refills that list and then notifies the adapter. A tap
 * passes the entry's URL to the controller, which loads it.
 */
package com.cy.browser.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.browser.core.controller.PhoneUiController;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The list under the address bar of visited pages and bookmarks whose title or URL contains the
 * typed text. A tap loads the entry.
 */
public class HistoryView extends ListView {
    private final PhoneUiController controller;
    private final List<UrlEntity> entries = new ArrayList<>();
    private final ArrayAdapter<UrlEntity> adapter;

    public HistoryView(Activity activity, PhoneUiController controller) {
        super(activity);
        this.controller = controller;
        setBackgroundColor(Color.WHITE);
        // The stock adapter fills text1 with toString, so getView overwrites both lines: the
        // title, or the URL when the title is empty, above the URL.
        adapter = new ArrayAdapter<UrlEntity>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                UrlEntity e = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(TextUtils.isEmpty(e.getTitle()) ? e.getUrl() : e.getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(e.getUrl());
                return row;
            }
        };
        setAdapter(adapter);
        // Positions map straight to entries, since the list has no header views.
        setOnItemClickListener((parent, view, position, id) -> controller.loadUrlFromInput(entries.get(position).getUrl()));
    }

    public void filter(String text) {
        entries.clear();
        try {
            // A new DAO is made on each call, and the queries run on the calling thread.
            BookmarkDao dao = new BookmarkDao(DatabaseManager.getInstance().getDatabase(), getContext());
            List<UrlEntity> all = new ArrayList<>(dao.queryAll());
            // Rows from queryAll come first, so where both queries hold a URL the queryAll row is
            // the one shown.
            all.addAll(dao.queryUrls());
            // A null or empty text matches every row that has a URL.
            String key = text == null ? "" : text.toLowerCase();
            List<String> seen = new ArrayList<>();
            for (UrlEntity e : all) {
                String url = e.getUrl();
                // Duplicates are found by exact URL text while matching ignores case, so URLs that
                // differ only in case both appear.
                if (url == null || seen.contains(url)) continue;
                String title = e.getTitle() == null ? "" : e.getTitle().toLowerCase();
                if (url.toLowerCase().contains(key) || title.contains(key)) {
                    entries.add(e);
                    seen.add(url);
                }
            }
        } catch (Exception e) {
            // On failure the list keeps whatever was added before the error, and the adapter is
            // still notified below.
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }
}
