/*
 * Runs through a list of images on a database and reports to a Handler after each one. Each image
 * id is passed to FileHider.restoreGroup with an ImageDao over the given database. The task stops
 * early on the stopped flag or on the first failing id; only a full run sends the final message.
 */
package com.lanvanor.hidefilelibrary.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.lanvanor.hidefilelibrary.FileHider;
import com.lanvanor.hidefilelibrary.core.ImageDao;
import com.lanvanor.hidefilelibrary.entity.ImageBean;
import com.lanvanor.hidefilelibrary.media.Logger;

import java.util.List;

public class ImageHideTask extends BaseTask {
    private static final String TAG = ImageHideTask.class.getSimpleName();

    private FileHider store;
    private List<ImageBean> images;

    public ImageHideTask(Context context, FileHider store, Handler handler, List<ImageBean> images) {
        super(handler, context);

        this.store = store;
        this.images = images;
    }

    /**
     * Passes the id to restoreGroup and returns its result; synchronized on the task so that calls
     * through this method run one at a time.
     */
    private synchronized boolean hideImage(int id, ImageDao dao) {
        return store.restoreGroup(id, dao);
    }

    @Override
    public void process(SQLiteDatabase db) {
        ImageDao dao = new ImageDao(db);

        for (int i = 0; i < images.size(); i++) {
            // The stop flag is checked before each image, so a stop takes effect between images
            // and skips the final message.
            if (!stopped) {
                Logger.logInfo(TAG, "正常处理：" + stopped);
            } else {
                Logger.logInfo(TAG, "停止处理：----------------------------------------" + stopped);
                return;
            }
            if (!hideImage(images.get(i).getId(), dao)) {
                // hiding an image failed
                handler.sendEmptyMessage(2222);
                return;
            }
            // progress, arg1 is the number of images handled so far
            Message m = handler.obtainMessage();
            m.what = 11;
            // Counts from one, e.g. after the third image arg1 is 3 and after the last it equals
            // the list size.
            m.arg1 = (i + 1);
            handler.sendMessage(m);
        }
        // all images handled
        handler.sendEmptyMessage(6);
    }
}
