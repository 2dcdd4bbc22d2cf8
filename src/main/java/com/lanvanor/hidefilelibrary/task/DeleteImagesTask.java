/*
 * Deletes a batch of albums one at a time through FileHider.deleteGroup, with DAOs bound to the
 * task's database. The loop checks for cancellation before each album and reports to the handler
 * once at the end.
 */
package com.lanvanor.hidefilelibrary.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.lanvanor.hidefilelibrary.FileHider;
import com.lanvanor.hidefilelibrary.core.ImageDao;
import com.lanvanor.hidefilelibrary.core.PackageDao;
import com.lanvanor.hidefilelibrary.entity.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the selected albums with their hidden photos (FileHider.deleteGroup each): posts 7 when
 * all are deleted, 8 at the first one that fails.
 */
public class DeleteImagesTask extends BaseTask {
    private final FileHider hider;
    private final List<ImageBean> images;

    public DeleteImagesTask(Context context, FileHider hider, Handler handler, List<ImageBean> images) {
        super(handler, context);
        this.hider = hider;
        // Copied so the caller may change its own list while the task runs.
        this.images = new ArrayList<>(images);
    }

    @Override
    public void process(SQLiteDatabase db) {
        ImageDao dao = new ImageDao(db);
        PackageDao packageDao = new PackageDao(db);
        for (ImageBean bean : images) {
            if (stopped) {
                // Cancelling stops before the next album but still posts 7, the same message as
                // success.
                break;
            }
            if (!hider.deleteGroup(bean.getId(), dao, packageDao)) {
                handler.sendEmptyMessage(8);
                // Returns so that 7 is not posted. Albums already deleted stay deleted, and later
                // albums are not tried.
                return;
            }
        }
        // An empty list reaches this line at once and posts 7.
        handler.sendEmptyMessage(7);
    }
}
