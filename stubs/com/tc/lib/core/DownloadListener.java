/*
 * Stand-in for com.tc.lib.core.DownloadListener of the "com.tc.lib" download service library
 * (not served by any registry): progress callbacks of a file download, on the main thread.
 */
package com.tc.lib.core;

import com.tc.lib.entity.DownloadEntity;

public interface DownloadListener {
    void onPrepare(DownloadEntity entity);

    void onProgress(DownloadEntity entity);

    void onComplete(DownloadEntity entity);

    void onPause(DownloadEntity entity);

    void onError(DownloadEntity entity, String msg);

    void onUpdate(DownloadEntity entity);

    void onWaiting();

    void onCancel(DownloadEntity entity);

    void onRemove(DownloadEntity entity);
}
