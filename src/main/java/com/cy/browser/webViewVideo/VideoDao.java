/*
 * Reads and writes the webvideo table through a database the caller supplies. save updates every
 * row with the bean's page url and inserts only when none matched. Lookups sort newest first by
 * timestamp and take one row. A null key gives each lookup's empty answer (null, -1 or 0) without
 * a query.
 */
package com.cy.browser.webViewVideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The web-video history (table "webvideo" of VideoDatabaseHelper): per page, the video found on it
 * and the position playback reached. One row per page; save() updates it.
 */
public class VideoDao {

    private final SQLiteDatabase db;
    private final Context context;

    public VideoDao(SQLiteDatabase db, Context context) {
        this.db = db;
        this.context = context;
    }

    /** The video stored for a page, or null. */
    public String findVideoUrl(String pageUrl) {
        return queryString("videourl", "weburl", pageUrl);
    }

    /** The page a video was found on (latest first), or null. */
    public String findPageUrl(String videoUrl) {
        return queryString("weburl", "videourl", videoUrl);
    }

    /** The row id stored for a page, -1 when the page has no video recorded. */
    public long getId(String pageUrl) {
        if (pageUrl == null) {
            return -1L;
        }
        // try-with-resources closes the cursor on every path, including the return inside the
        // block.
        try (Cursor c = db.rawQuery("SELECT id FROM webvideo WHERE weburl = ? LIMIT 1", new String[]{pageUrl})) {
            return c.moveToFirst() ? c.getLong(0) : -1L;
        }
    }

    /** The saved position for a page in ms, 0 when none. */
    public long getPlayTime(String pageUrl) {
        if (pageUrl == null) {
            return 0L;
        }
        try (Cursor c = db.rawQuery("SELECT playtime FROM webvideo WHERE weburl = ? ORDER BY timestamp DESC LIMIT 1", new String[]{pageUrl})) {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
    }

    /** Inserts the row for the bean's page, or updates it when the page is already stored. */
    public void save(WebVideBean bean) {
        if (bean == null || bean.getPageUrl() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("weburl", bean.getPageUrl());
        values.put("videourl", bean.getVideoUrl());
        values.put("title", bean.getTitle());
        values.put("playtime", bean.getPlayTime());
        // The timestamp is the save time, and every newest-first ordering in this class sorts on
        // it.
        values.put("timestamp", System.currentTimeMillis());
        // Saving the same page twice rewrites its row instead of adding a second one, and the new
        // playtime replaces the old one.
        int updated = db.update("webvideo", values, "weburl = ?", new String[]{bean.getPageUrl()});
        if (updated == 0) {
            db.insert("webvideo", null, values);
        }
    }

    /** Every stored row, most recently saved first. */
    public ArrayList<WebVideBean> getAll() {
        ArrayList<WebVideBean> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT id, title, weburl, videourl, playtime FROM webvideo ORDER BY timestamp DESC", null)) {
            // moveToNext starts before the first row, so an empty table gives an empty list, never
            // null.
            while (c.moveToNext()) {
                WebVideBean bean = new WebVideBean();
                bean.setId(c.getLong(0));
                bean.setTitle(c.getString(1));
                bean.setPageUrl(c.getString(2));
                bean.setVideoUrl(c.getString(3));
                bean.setPlayTime(c.getLong(4));
                list.add(bean);
            }
        }
        return list;
    }

    public void deleteByPage(String pageUrl) {
        db.delete("webvideo", "weburl = ?", new String[]{pageUrl});
    }

    private String queryString(String column, String keyColumn, String key) {
        if (key == null) {
            return null;
        }
        // column and keyColumn are pasted into the SQL as text, and this class passes only its own
        // column names; the key goes in as a bound argument.
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM webvideo WHERE " + keyColumn + " = ? ORDER BY timestamp DESC LIMIT 1", new String[]{key})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
