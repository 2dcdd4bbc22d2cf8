/*
 * Creates and upgrades the SQLite schema for hidden images and videos, their groups, an app-lock
 * list, user data and password questions. The database file is placed by an absolute path built
 * from AppPaths.encDbPath. Its folder is created once when the class loads, and one shared helper
 * is handed out through getInstance.
 */
package com.lanvanor.hidefilelibrary.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvanor.hidefilelibrary.AppPaths;
import com.lanvanor.hidefilelibrary.media.Logger;

import java.io.File;

/**
 * Single SQLite helper for the hidden-file database; the file lives under AppPaths.encDbPath, not
 * the app's default database folder.
 */
public class HideFileDbHelper extends SQLiteOpenHelper {
    private static HideFileDbHelper instance;
    private final static String TAG = HideFileDbHelper.class.getSimpleName();
    /**
     * Built by plain string concatenation, so encDbPath must end with a path separator, or the
     * file name is glued onto the folder name.
     */
    private static String dbPath = AppPaths.encDbPath + "privatebrowserspace.db";
    private static int version = 1;

    static {
        File file = new File(AppPaths.encDbPath);
        if(!file.exists())
            file.mkdirs();
    }

    public HideFileDbHelper(Context context) {
        super(context, dbPath, null, version);
    }

    /**
     * The first Context passed is kept for the life of the process. If construction throws, null
     * is returned and the next call tries again.
     */
    public static synchronized HideFileDbHelper getInstance(Context context) {
        if (null == instance) {
            try {
                instance = new HideFileDbHelper(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.logInfo(TAG, "创建数据库-表");
        String sql;

        sql = " create table if not exists imagevideo (_id integer primary key autoincrement," +
                "file_path_from text," +
                "file_name_from text, " +
                "file_path_new text," +
                "time text, " +
                "size text, " +
                "video_time text, " +
                "resolution text, " +
                "file_type text," +
                "file_style text," +
                "package_id integer) ";
        db.execSQL(sql);

        // 应用锁表
        sql = "create table if not exists applock (_id integer primary key autoincrement, packagename varchar(50))";
        db.execSQL(sql);


        sql = " create table if not exists package (_id integer primary key autoincrement, package_name text,flie_type text,creat_time text,child_count integer) ";
        db.execSQL(sql);

        // 用户信息表
        sql = " create table user(_id integer primary key autoincrement, uer_id varchar(20),email text,pwd text) ";
        db.execSQL(sql);

        // 密码问题及结果
        sql = " create table encrypted(_id integer primary key autoincrement, problem varchar(50),result varchar(50)) ";
        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onUpgrade only when the file's stored version is lower than the
        // requested version, which is 1 here.
        if(this.version > oldVersion){
            //旧版本 新增功能库  库表列增加

            if(oldVersion == 1){
                //手势 应用锁
                String sql0 = "create table if not exists applock (_id integer primary key autoincrement, packagename varchar(50))";
                db.execSQL(sql0);

                String sql = " create table if not exists package (_id integer primary key autoincrement, package_name text,flie_type text,creat_time text,child_count integer) ";
                db.execSQL(sql);

                // The default of 1 places every existing row in package id 1, the group that
                // PackageDao refuses to delete or rename.
                String sql1 = "alter table imagevideo add column package_id integer default 1";
                db.execSQL(sql1);
            }

            // 密码问题及结果
            String sql2 = " create table encrypted(_id integer primary key autoincrement, problem varchar(50),result varchar(50)) ";
            db.execSQL(sql2);

            String sql3 = "alter table user add column email text";
            db.execSQL(sql3);

        }

    }

}
