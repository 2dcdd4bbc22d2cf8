/*
 * Moves device photos into an album one at a time through FileHider.importFile on the task's
 * database. It posts a progress message after each photo and a final message at the end, and it
 * checks for cancellation before each photo.
 */
package com.lanvanor.hidefilelibrary.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.lanvanor.hidefilelibrary.FileHider;
import com.lanvanor.hidefilelibrary.core.ImageDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides the given device photos into album packageId (FileHider.importFile each): posts 11 with
 * arg1 = the number done after each photo, then 3 when all are done or the task was cancelled.
 */
public class HideTask extends BaseTask {
    private final FileHider hider;
    private final List<String> paths;
    private final int packageId;

    public HideTask(Context context, FileHider hider, Handler handler, List<String> paths, int packageId) {
        super(handler, context);
        this.hider = hider;
        // Copied so that the count in arg1 matches the list as it was when the task was created.
        this.paths = new ArrayList<>(paths);
        this.packageId = packageId;
    }

    @Override
    public void process(SQLiteDatabase db) {
        ImageDao dao = new ImageDao(db);
        for (int i = 0; i < paths.size(); i++) {
            if (stopped) {
                break;
            }
            hider.importFile(paths.get(i), packageId, dao);
            Message m = handler.obtainMessage();
            m.what = 11;
            // The count is one-based: for 3 paths the handler gets 11 with arg1 1, 2 and 3, then a
            // 3.
            m.arg1 = i + 1;
            handler.sendMessage(m);
        }
        // Also posted after a cancel, so the handler must compare the last count with the list
        // size to tell a cancel from completion.
        handler.sendEmptyMessage(3);
    }
}
