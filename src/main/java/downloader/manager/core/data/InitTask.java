/*
 * Opens download.db with its two tables. The static init chooses the file path, and the
 * constructor reads dbPath, so init must run before an InitTask is built for the new path to take
 * effect; DatabaseManager.setInitializer then replaces the shared helper. Both the constructor and
 * init call AppContextHolder.init, so the download context has the application context.
 */
package downloader.manager.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cy.browser.utils.FileUtil;
import com.cy.browser.utils.PathConfig;

import java.io.File;

import downloader.manager.core.context.AppContextHolder;

/**
 * The download database (download.db): file downloads (downloads) and video cache tasks
 * (video_tasks). {@link #init(Context)} places it beside the browser database, in
 * {@code <rootPath><package>/.Db/}, when external storage is available.
 */
public class InitTask extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static String dbPath = "download.db";

    public InitTask(Context context) {
        super(context, dbPath, null, VERSION);
        AppContextHolder.getInstance().init(context);
    }

    public static void init(Context context) {
        AppContextHolder.getInstance().init(context);
        // Reset first, so a call without external storage, or a failed mkdirs, falls back to the
        // bare name, which SQLiteOpenHelper places in the app's own database folder.
        dbPath = "download.db";
        if (FileUtil.isSdCardAvailable()) {
            File dir = new File(PathConfig.rootPath + context.getPackageName() + File.separator + ".Db");
            // Uses the folder when it exists or can be created; with a rootPath ending in a
            // separator the result is <rootPath><package>/.Db/download.db.
            if (dir.exists() || dir.mkdirs()) {
                dbPath = dir.getPath() + File.separator + "download.db";
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS downloads (url TEXT PRIMARY KEY, filename TEXT, state INTEGER,"
                + " download_size INTEGER, total_size INTEGER, download_type INTEGER, last_timestamp INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS video_tasks (url TEXT PRIMARY KEY, filename TEXT, mode INTEGER,"
                + " state INTEGER, percent REAL, download_size INTEGER, total_size INTEGER, download_time INTEGER,"
                + " if_pause INTEGER, connect_type INTEGER, orientation INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-running onCreate adds only the tables that are missing, because of IF NOT EXISTS;
        // existing tables keep their columns.
        onCreate(db);
    }
}
