/*
 * Keeps one holder per process whose helper opens the web-video database on first use and reopens
 * it after a close. init swaps in a new helper and closes the database opened through the old one.
 * getInstance falls back to a VideoDatabaseHelper on the application context when init has not
 * run.
 */
package com.cy.browser.webViewVideo;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cy.browser.BrowserApplication;
import com.cy.browser.webViewVideo.database.VideoDatabaseHelper;

/**
 * Holds the one open web-video database (also reached as VideoDatabaseManager.VideoDatabaseHolder).
 * SplashActivity and the storage-permission handlers call {@link #init} with a helper for the
 * current storage root; a new init closes the database opened under the old root.
 */
public class VideoDatabaseHolder {

    private static VideoDatabaseHolder instance;
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    private VideoDatabaseHolder(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized void init(SQLiteOpenHelper helper) {
        // Anyone still holding the old SQLiteDatabase now holds a closed one.
        if (instance != null && instance.database != null && instance.database.isOpen()) {
            instance.database.close();
        }
        instance = new VideoDatabaseHolder(helper);
    }

    public static synchronized VideoDatabaseHolder getInstance() {
        if (instance == null) {
            instance = new VideoDatabaseHolder(new VideoDatabaseHelper(BrowserApplication.appContext));
        }
        return instance;
    }

    /** The open database, or null when it cannot be opened. */
    public synchronized SQLiteDatabase getDatabase() {
        try {
            // The database is opened lazily and reopened after close(); getWritableDatabase lets
            // the helper create or upgrade the file.
            if (database == null || !database.isOpen()) {
                database = helper.getWritableDatabase();
            }
            return database;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
            // Clearing the field makes the next getDatabase open a new connection.
            database = null;
        }
    }
}
