/*
 * SQLiteOpenHelper for the novel database, with a bookmark table keyed by urlkey and a
 * reading-progress table keyed by book url. The static dbPath chooses the file. init derives it
 * from PathConfig.rootPath and falls back to the bare name, which the helper resolves in
 * app-private database storage. Because the constructor reads dbPath, init must run before a
 * helper is built for the path to take effect.
 */
package com.tormetra.publiccode.noveltranscode.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cy.browser.utils.PathConfig;

import java.io.File;

/**
 * Opens the novel database (novel bookmarks and reading progress). Its file lives beside the
 * browser database, in rootPath/&lt;app folder&gt;/.Db/novel.db once {@link #init} has run with
 * the storage paths set; before that it is the app's private novel.db.
 */
public class BookmarkInitializer extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String NAME = "novel.db";
    /**
     * Read only in the constructor, so a helper built earlier keeps the file it was given.
     */
    private static String dbPath = NAME;

    public BookmarkInitializer(Context context) {
        super(context, dbPath, null, DATABASE_VERSION);
    }

    /** Points the database at the current storage root (call after the paths are set). */
    public static void init(Context context) {
        String root = PathConfig.rootPath;
        if (root == null || root.isEmpty()) {
            dbPath = NAME;
            return;
        }
        // Root and folder are joined with no separator, so rootPath must end with "/". For
        // example, "/storage/emulated/0/" gives "/storage/emulated/0/<package>/.Db/novel.db". When
        // root already lies inside this app's Android/data folder, the literal name "packagename"
        // is used instead.
        String appFolder = root.contains("/Android/data/" + context.getPackageName()) ? "packagename" : context.getPackageName();
        File dir = new File(root + appFolder + File.separator + ".Db");
        if (!dir.exists() && !dir.mkdirs()) {
            // Not writable (no storage permission): keep the private database.
            dbPath = NAME;
            return;
        }
        dbPath = dir.getPath() + File.separator + NAME;
    }

    /** The file the next helper opens. */
    public static String getDbPath() {
        return dbPath;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + BookmarkDao.TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, urlkey TEXT UNIQUE, url TEXT, title TEXT, timestamp INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + BookmarkDao.INFO_TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE, title TEXT, chapterurl TEXT,"
                + " chaptertitle TEXT, pagepos INTEGER, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the IF NOT EXISTS creates run again, so existing tables keep their columns and
        // rows, and only missing tables are added.
        onCreate(db);
    }
}
