/*
 * Opens the browser's SQLite database at a path chosen from external storage. It creates five
 * tables on first use and patches older schemas on any version change. dbPath is static and is
 * read only in the constructor, so configureExternalPath or configureDataPath must run before an
 * AppInitializer is built for a new location to take effect. Without external storage every path
 * step is skipped and the bare name browser.db is used, which the open helper resolves inside the
 * app's private database folder.
 */
package com.cy.browser.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.cy.browser.BrowserApplication;
import com.cy.browser.utils.FileUtil;
import com.cy.browser.utils.PathConfig;

import java.io.File;

public class AppInitializer extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 9;

	private static String dbPath = "browser.db";
	private static String appFolder = "packagename";
	static {
		if (FileUtil.isSdCardAvailable()) {
			appFolder = PathConfig.rootPath.contains("/Android/data/" + BrowserApplication.getInstance().getPackageName()) ? "packagename" : BrowserApplication.getInstance().getPackageName();
			dbPath = PathConfig.rootPath + appFolder + File.separator + ".Db" + File.separator + dbPath;
		}
	}

	public AppInitializer(Context context) {
		super(context, dbPath, null, DATABASE_VERSION);
	}

	public static void configureExternalPath(Context context) {
		if (FileUtil.isSdCardAvailable()) {
			// Resetting to the bare file name first keeps repeated calls from stacking prefixes
			// onto an already full path.
			dbPath = "browser.db";
			File directory = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + PathConfig.folderName + File.separator + context.getPackageName() + File.separator + ".Db");
			if (!directory.exists()) {
				directory.mkdirs();
			}
			dbPath = directory.getPath() + File.separator + dbPath;
		}
	}

	public static void configureDataPath(Context context) {
		if (FileUtil.isSdCardAvailable()) {
			dbPath = "browser.db";
			// Makes the same folder choice as the static block, but the .Db directory is created
			// here before the path is stored.
			appFolder = PathConfig.rootPath.contains("/Android/data/" + context.getPackageName()) ? "packagename" : context.getPackageName();
			File metaInfoDir = new File(PathConfig.rootPath + appFolder + File.separator + ".Db" + File.separator);
			if (!metaInfoDir.exists()) {
				metaInfoDir.mkdirs();
			}
			dbPath = PathConfig.rootPath + appFolder + File.separator + ".Db" + File.separator + dbPath;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS record (id INTEGER PRIMARY KEY,  url varchar(100) ,title varchar(100),timestamp long , type int , weight int , orderby long,filetype int,parentfileid long)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "lable" + "("
				+ "id INTEGER PRIMARY KEY" + ", "
				+ "title varchar(100)" + ","
				+ "href varchar(100)" + ","
				+ "img varchar(100)" + ","
				+ "key varchar(100)" + ","
				+ "siteid int" + ","
				+ "positionid int" + ","
				+ "statisticid int"
				+ ")");
		db.execSQL("CREATE TABLE IF NOT EXISTS sug(id INTEGER PRIMARY KEY, title varchar(100),url varchar(200))");
		db.execSQL("CREATE TABLE IF NOT EXISTS modifyqueue(timestamp long PRIMARY KEY, isdel int default 0)");
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS script(id INTEGER PRIMARY KEY, downloadid int , title varchar(100),domain varchar(100),switchtype int,jshtml varchar(500),addfrom int)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change runs every step. The create statements use IF NOT EXISTS, and each
		// ALTER sits in a try because SQLite rejects adding a column that already exists, so
		// already-migrated databases just print the error and move on.
		if (oldVersion != newVersion) {
			db.execSQL("CREATE TABLE IF NOT EXISTS record (id INTEGER PRIMARY KEY,  url varchar(100) ,title varchar(100),timestamp long , type int , weight int)");
			db.execSQL("CREATE TABLE IF NOT EXISTS sug(id INTEGER PRIMARY KEY, title varchar(100),url varchar(200))");
			try {
				db.execSQL("ALTER TABLE lable ADD positionid int default 3");
				db.execSQL("ALTER TABLE lable ADD statisticid int default 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE record ADD orderby long default 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// These statements share one try, so the first failing ALTER skips the rest of the
			// block.
			try {
				db.execSQL("ALTER TABLE record ADD filetype int default 0");
				db.execSQL("ALTER TABLE record ADD parentfileid long default 0");
				// Backfills orderby from timestamp for type 2 rows that still hold the default 0.
				db.execSQL("update record set orderby = timestamp where type = 2 and orderby = 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS modifyqueue(timestamp long PRIMARY KEY, isdel int default 0)");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS script(id INTEGER PRIMARY KEY, downloadid int ,title varchar(100),domain varchar(100),switchtype int,jshtml varchar(500),addfrom int)");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
