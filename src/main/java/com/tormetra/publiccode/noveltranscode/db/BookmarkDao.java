/*
 * Works on a database passed in from outside and owns two tables in it: novelbookmark for the
 * shelf and novelinfo for reading progress. Each table is created on first use, so no upgrade step
 * is needed. Writes use insert-or-replace on the UNIQUE column, so saving the same book again
 * replaces its row under a new id. Batch saves run inside one transaction.
 */
package com.tormetra.publiccode.noveltranscode.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormetra.publiccode.bean.NovelInfoEntity;
import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The novel bookmarks in the novel database: one row per book, keyed by its catalogue URL
 * (urlkey), with the chapter page it was bookmarked on and that page's title.
 */
public class BookmarkDao {
    static final String TABLE = "novelbookmark";
    static final String INFO_TABLE = "novelinfo";

    private final SQLiteDatabase database;
    private final Context context;

    public BookmarkDao(SQLiteDatabase database, Context context) {
        this.database = database;
        this.context = context;
        // IF NOT EXISTS makes building a second dao on the same database harmless. An existing
        // table keeps its old columns, because this never alters one.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, urlkey TEXT UNIQUE, url TEXT, title TEXT, timestamp INTEGER)");
    }

    public boolean isBookmarked(String urlKey) {
        // Only existence is checked, so the first row is enough and its id is never read.
        try (Cursor cursor = database.rawQuery("SELECT id FROM " + TABLE + " WHERE urlkey = ?", new String[]{urlKey})) {
            return cursor.moveToFirst();
        }
    }

    /** Adds the book, or moves its bookmark to the given page if it is already there. */
    public void insert(UrlEntity entity) {
        ContentValues values = new ContentValues();
        // A null urlKey is stored as NULL, and UNIQUE does not treat NULLs as equal, so such rows
        // never replace each other.
        values.put("urlkey", entity.getUrlKey());
        values.put("url", entity.getUrl());
        values.put("title", entity.getTitle());
        // Zero stands for unset and takes the current time, so a fresh add sorts as newest in
        // getAll.
        values.put("timestamp", entity.getTimestamp() != 0 ? entity.getTimestamp() : System.currentTimeMillis());
        // CONFLICT_REPLACE deletes the old row with the same urlkey and inserts this one, so
        // adding a book again moves it and gives it a new id.
        database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** All novel bookmarks, newest first. */
    public ArrayList<UrlEntity> getAll() {
        ArrayList<UrlEntity> list = new ArrayList<>();
        // Rows with equal timestamps come back in no set order.
        try (Cursor cursor = database.rawQuery("SELECT id, urlkey, url, title, timestamp FROM " + TABLE + " ORDER BY timestamp DESC", null)) {
            while (cursor.moveToNext()) {
                UrlEntity entity = new UrlEntity();
                entity.setId(cursor.getLong(0));
                entity.setUrlKey(cursor.getString(1));
                entity.setUrl(cursor.getString(2));
                entity.setTitle(cursor.getString(3));
                entity.setTimestamp(cursor.getLong(4));
                list.add(entity);
            }
        }
        return list;
    }

    public void delete(UrlEntity entity) {
        // The key comes first because a replaced row has a new id; entities from getAll carry
        // both.
        if (entity.getUrlKey() != null) {
            database.delete(TABLE, "urlkey = ?", new String[]{entity.getUrlKey()});
        } else {
            database.delete(TABLE, "id = ?", new String[]{String.valueOf(entity.getId())});
        }
    }

    /** Adds (or replaces, by urlkey) each bookmark; used when the database moves to new storage. */
    public void saveUrlEntities(List<UrlEntity> entities) {
        database.beginTransaction();
        try {
            for (UrlEntity entity : entities) {
                // Each insert joins the open transaction, so a failure part way rolls back the
                // whole batch.
                insert(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** All reading-progress rows, newest first. */
    public List<NovelInfoEntity> getNovelInfos() {
        // Created here rather than in the constructor, so progress reads also work on databases
        // that never had this table.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + INFO_TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE, title TEXT, chapterurl TEXT,"
                + " chaptertitle TEXT, pagepos INTEGER, timestamp INTEGER)");
        List<NovelInfoEntity> list = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT id, url, title, chapterurl, chaptertitle, pagepos, timestamp FROM "
                + INFO_TABLE + " ORDER BY timestamp DESC", null)) {
            while (cursor.moveToNext()) {
                NovelInfoEntity info = new NovelInfoEntity();
                info.setId(cursor.getLong(0));
                info.setUrl(cursor.getString(1));
                info.setTitle(cursor.getString(2));
                info.setChapterUrl(cursor.getString(3));
                info.setChapterTitle(cursor.getString(4));
                info.setPagePos(cursor.getInt(5));
                info.setTimestamp(cursor.getLong(6));
                list.add(info);
            }
        }
        return list;
    }

    /** Adds (or replaces, by url) each reading-progress row. */
    public void saveNovelInfos(List<NovelInfoEntity> infos) {
        // Called only for its CREATE TABLE step; the rows it reads are discarded.
        getNovelInfos();
        database.beginTransaction();
        try {
            for (NovelInfoEntity info : infos) {
                ContentValues values = new ContentValues();
                values.put("url", info.getUrl());
                values.put("title", info.getTitle());
                values.put("chapterurl", info.getChapterUrl());
                values.put("chaptertitle", info.getChapterTitle());
                values.put("pagepos", info.getPagePos());
                // Stored as given, without the zero-to-now rule that insert applies.
                values.put("timestamp", info.getTimestamp());
                // Replacing by url keeps one progress row per book.
                database.insertWithOnConflict(INFO_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
