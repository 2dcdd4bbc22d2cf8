package com.lanvanor.hidefilelibrary;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库回调
 */
public interface DatabaseCallback {

    /**
     * @param db 数据库对象
     */
    void onDatabaseCreate(SQLiteDatabase db);

}
