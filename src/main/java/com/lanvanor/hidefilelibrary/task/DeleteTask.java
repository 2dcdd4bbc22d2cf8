/*
 * Removes one hidden video through VideoManager.deleteFile, with a VideoDao bound to the task's
 * database, and then tells the handler it is done.
 */
package com.lanvanor.hidefilelibrary.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.lanvanor.hidefilelibrary.VideoManager;
import com.lanvanor.hidefilelibrary.core.VideoDao;

/**
 * Deletes one hidden video, its thumbnail and its row (VideoManager.deleteFile); posts 7.
 */
public class DeleteTask extends BaseTask {
    private final VideoManager videoManager;
    private final String path;

    public DeleteTask(Context context, VideoManager videoManager, Handler handler, String path) {
        super(handler, context);
        this.videoManager = videoManager;
        this.path = path;
    }

    @Override
    public void process(SQLiteDatabase db) {
        videoManager.deleteFile(path, new VideoDao(db));
        // 7 is posted whatever deleteFile did, since its result is not read here.
        handler.sendEmptyMessage(7);
    }
}
