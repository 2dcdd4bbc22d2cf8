/*
 * Holds one process-wide ImageDbManager built on the shared HideFileDbHelper.
 */
package com.lanvanor.hidefilelibrary.core;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public class ImageDbManager extends BaseDbManager {

    private static ImageDbManager instance;

    protected ImageDbManager(SQLiteOpenHelper openHelper) {
        super(openHelper);
    }


    public static synchronized ImageDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDbManager(HideFileDbHelper.getInstance(context));
        }
        return instance;
    }

    /**
     * Has an effect only before the first getInstance call; after that, the existing instance and
     * its helper are kept.
     */
    public static synchronized void initialize(HideFileDbHelper dbHelper){
        if(instance == null){
            instance = new ImageDbManager(dbHelper);
        }
    }
}
