/*
 * Shares one SQLiteDatabase across callers with a reference count. Each getDatabase or tryOpen
 * raises openCounter, and each close lowers it, closing the connection only when the count reaches
 * zero. All methods are synchronized, so opening and closing never interleave.
 */
package com.cy.browser.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cy.browser.BrowserApplication;

import java.util.concurrent.atomic.AtomicInteger;

public  class DatabaseManager {
	private static DatabaseManager instance;
	private SQLiteDatabase database;
	private final String TAG = DatabaseManager.class.getSimpleName();
	private AtomicInteger openCounter = new AtomicInteger();
	private SQLiteOpenHelper helper;

	private DatabaseManager(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	/**
	 * Replaces any existing instance, discarding its counter and connection reference.
	 */
	public static synchronized void init(SQLiteOpenHelper helper) {
		instance = new DatabaseManager(helper);
	}

	private synchronized SQLiteDatabase openDatabase() {
		if (openCounter.incrementAndGet() == 1) {
			database = helper.getWritableDatabase();
			helper.getReadableDatabase();
		}else if(database == null){
			database = helper.getWritableDatabase();
		}

		logger.core.output.util.LogPrinter.debug(TAG, "Database open counter: " + openCounter.get());
		return database;
	}

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager(new AppInitializer(BrowserApplication.appContext));

		}
		return instance;
	}

    public synchronized SQLiteDatabase getDatabase() {
		try {
			SQLiteDatabase db = openDatabase();
			return db;
		} catch (Exception e) {
		}
		return null;
	}

	public synchronized void close() {
		// Without a connection, the count is left unchanged.
		if (database != null) {
			if (openCounter.decrementAndGet() == 0) {
				database.close();
			}
		}
		logger.core.output.util.LogPrinter.debug(TAG, "Database open counter: " + openCounter.get());
	}

	public synchronized boolean tryOpen() {
		try {
			openDatabase();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
