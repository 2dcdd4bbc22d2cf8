/*
 * Deletes one album and its photos through FileHider.deleteGroup, using DAOs bound to the task's
 * database, and reports the outcome to the handler.
 */
package com.lanvanor.hidefilelibrary.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.lanvanor.hidefilelibrary.FileHider;
import com.lanvanor.hidefilelibrary.core.ImageDao;
import com.lanvanor.hidefilelibrary.core.PackageDao;

/**
 * Deletes one album with its hidden photos (FileHider.deleteGroup): posts 7 when done, 8 when it
 * failed.
 */
public class DeletePackageTask extends BaseTask {
    private final FileHider hider;
    private final int packageId;

    public DeletePackageTask(Context context, FileHider hider, Handler handler, int packageId) {
        super(handler, context);
        this.hider = hider;
        this.packageId = packageId;
    }

    @Override
    public void process(SQLiteDatabase db) {
        boolean deleted = hider.deleteGroup(packageId, new ImageDao(db), new PackageDao(db));
        // Posts 7 on success and 8 on failure, the same codes DeleteImagesTask posts, so one
        // handler can serve both tasks.
        handler.sendEmptyMessage(deleted ? 7 : 8);
    }
}
