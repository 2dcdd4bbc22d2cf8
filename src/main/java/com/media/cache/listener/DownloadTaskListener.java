/*
 * Each call comes through the main looper and receives the same mutable item each time, so the
 * item's fields may already reflect a later state than the event being reported.
 */
package com.media.cache.listener;

import com.media.cache.model.VideoTaskItem;

/**
 * State callbacks of the video cache, called on the main thread.
 */
public interface DownloadTaskListener {
    void onStart(VideoTaskItem item);

    void onDelete(VideoTaskItem item);

    void onRemove(VideoTaskItem item);

    void onProgress(VideoTaskItem item);

    void onPause(VideoTaskItem item);

    void onResume(VideoTaskItem item);

    void onCancel(VideoTaskItem item);

    void onPending(VideoTaskItem item);

    void onComplete(VideoTaskItem item);

    void onWaiting(VideoTaskItem item);

    void onError(VideoTaskItem item);

    void onPrepare(VideoTaskItem item);
}
