/*
 * A process-wide holder of the cache root. DownloadTaskManager.taskDir reads it on every call, so
 * a change affects later calls only and does not move files already cached.
 */
package com.media.cache;

/**
 * Holds the video cache's download directory: each cached video lives in
 * {@code <downloadDir>/<CacheKeyUtil.cacheKey(url)>/} (an mp4 as the file "1", an m3u8 as
 * localPlayList.m3u8 beside its seg_N.ts segments).
 */
public class VideoDownloadManager {
    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();
    /**
     * volatile, so a value set on one thread is seen by the download worker threads.
     */
    private volatile String downloadDir;

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    /** May be null or empty until FileTypeUtil sets it (see FileTypeUtil.handleEmptyPath). */
    public String getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }
}
