/*
 * Keeps one lazily created manager around one SQLiteOpenHelper and hands out its writable
 * database. getInstance builds the default InitTask helper on first use. setInitializer swaps in
 * another helper together with a new manager, so managers fetched earlier keep the old helper.
 */
package downloader.manager.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares the one open download database (see InitTask).
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private static SQLiteOpenHelper initializer;
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    private DatabaseManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Replaces the helper (after InitTask.init has moved the database path). */
    public static synchronized void setInitializer(SQLiteOpenHelper helper) {
        initializer = helper;
        instance = new DatabaseManager(helper);
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            if (initializer == null) {
                initializer = new InitTask(context);
            }
            instance = new DatabaseManager(initializer);
        }
        return instance;
    }

    /** The open database, or null when it cannot be opened. */
    public synchronized SQLiteDatabase openDatabase() {
        try {
            // Reopens when the cached handle has been closed; getWritableDatabase may create or
            // upgrade the file.
            if (database == null || !database.isOpen()) {
                database = helper.getWritableDatabase();
            }
            return database;
        } catch (Exception e) {
            return null;
        }
    }
}
