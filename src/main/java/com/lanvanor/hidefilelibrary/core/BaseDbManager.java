/*
 * Opens one writable SQLiteDatabase from the supplied SQLiteOpenHelper only when first needed, and
 * hands it to DatabaseCallback objects, either on the calling thread or on a new thread. The
 * handle is cached after it is opened and shared by every caller. execute fetches the handle,
 * optionally holds the handle's monitor while the callback runs, then decrements the open counter
 * and logs it.
 */
package com.lanvanor.hidefilelibrary.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvanor.hidefilelibrary.DatabaseCallback;
import com.lanvanor.hidefilelibrary.media.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/***************************************************************************
 * 描述: 数据库帮助基类
 ****************************************************************************/
public abstract class BaseDbManager {

    private SQLiteOpenHelper helper;

    private AtomicInteger openCounter = new AtomicInteger();

    /**
     * Once set, this handle is shared by every caller; nothing here clears it, so openDatabase
     * opens the database at most once.
     */
    private SQLiteDatabase database;

    protected BaseDbManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    private synchronized SQLiteDatabase openDatabase() {
        if (database == null) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    private synchronized void decrementOpenCounter() {
        openCounter.decrementAndGet();
        Logger.logInfo("BaseDBManager", "Database open counter: " + openCounter.get());
    }

    public void execute(DatabaseCallback databaseCallback, boolean useTransaction) {
        SQLiteDatabase db = getDatabase();
        // getDatabase turns any failure to open into null. In that case the callback and the
        // counter decrement are both skipped, and no error is raised.
        if(db == null)
            return;
        if (useTransaction) {
            // Locking the shared database object makes callbacks with useTransaction true run one
            // at a time. They are not serialized against callbacks run without the flag.
            synchronized (database) {
                Logger.logInfo("BaseDBManager", "run+sync: " + openCounter.get());
                databaseCallback.onDatabaseCreate(db);
            }
        } else {
            Logger.logInfo("BaseDBManager", "run: " + openCounter.get());
            databaseCallback.onDatabaseCreate(db);
        }
        decrementOpenCounter();
    }

    public synchronized SQLiteDatabase getDatabase() {
        try {

            return openDatabase();
        } catch (Exception e) {

        }
        return null;
    }

    public void executeAsync(final DatabaseCallback databaseCallback, final boolean useTransaction) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(databaseCallback, useTransaction);
            }
        }).start();
    }

}
