/*
 * Keeps one process-wide wrapper around a SQLiteOpenHelper and caches the writable database it
 * opens. init replaces the wrapper outright with one for the given helper, while getInstance only
 * builds one, on a BookmarkInitializer with the application context, when nothing is installed
 * yet. Callers then reach the database through getDatabase or getWritableDatabase, which reopen it
 * after close. Static access is synchronized on the class and database access on the wrapper.
 */
package com.tormetra.publiccode.noveltranscode.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one novel database of the app. {@link #init} installs the helper (a
 * {@link BookmarkInitializer} made after the storage paths are set); {@link #getInstance} makes a
 * default one if nothing was installed yet.
 */
public class BookmarkDatabase {

    private static BookmarkDatabase instance;
    private final SQLiteOpenHelper helper;
    /**
     * Cached handle. It is null until first use and again after close, and it is replaced when it
     * is found closed.
     */
    private SQLiteDatabase database;

    private BookmarkDatabase(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Installs the helper; later calls of getInstance open its database. */
    public static synchronized void init(SQLiteOpenHelper helper) {
        instance = new BookmarkDatabase(helper);
    }

    public static synchronized BookmarkDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkDatabase(new BookmarkInitializer(context.getApplicationContext()));
        }
        return instance;
    }

    /** The open database, or null if it cannot be opened. */
    public synchronized SQLiteDatabase getDatabase() {
        // Any failure in the helper, such as a create statement or a file that cannot be opened,
        // is printed and turned into null, so callers must check the result.
        try {
            return getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
