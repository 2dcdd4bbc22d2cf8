/*
 * Opens the video history database through SQLiteOpenHelper at the path chosen by databasePath,
 * and creates its single table on first open.
 */
package com.cy.browser.webViewVideo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cy.browser.utils.FileUtil;
import com.cy.browser.utils.PathConfig;

import java.io.File;

/**
 * The web-video database: for each web page the video address found on it (table "webvideo"),
 * read by webViewVideo.VideoDao. Lives beside the browser database, under
 * rootPath + package folder + "/.Db/", or in the app's databases dir without external storage.
 */
public class VideoDatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    public static final String DB_NAME = "webvideo.db";

    public VideoDatabaseHelper(Context context) {
        // databasePath runs before the superclass constructor gets the path, so the .Db directory
        // is created as soon as a helper is constructed.
        super(context, databasePath(context), null, DATABASE_VERSION);
    }

    /** The file this helper opens: external .Db folder when storage is mounted, else the plain name. */
    public static String databasePath(Context context) {
        if (!FileUtil.isSdCardAvailable()) {
            // With only a file name, SQLiteOpenHelper puts the database in the app's private
            // databases directory.
            return DB_NAME;
        }
        // When rootPath already lies inside this app's Android/data folder, the fixed folder name
        // "packagename" is used, so the package name is not added to the path a second time.
        String appFolder = PathConfig.rootPath.contains("/Android/data/" + context.getPackageName())
                ? "packagename" : context.getPackageName();
        File dir = new File(PathConfig.rootPath + appFolder + File.separator + ".Db");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator + DB_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this again without an error; existing rows are kept
        // and no columns are added.
        db.execSQL("CREATE TABLE IF NOT EXISTS webvideo(id INTEGER PRIMARY KEY, weburl varchar(500), videourl varchar(1000), title varchar(200), timestamp long, playtime long)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only creates a missing table; an existing table keeps its old columns.
        onCreate(db);
    }
}
