/*
 * A plain mutable record shared between the download workers and the UI. The manager writes state,
 * sizes, speed and percent from worker threads while listeners read them on the main thread, and
 * this class does no synchronization. Being Serializable, an item can be written out and read back
 * together with its progress fields.
 */
package com.media.cache.model;

import java.io.Serializable;

/**
 * A video cache task: the page video's url, the name it is shown and saved under, and its state
 * (see {@link com.media.cache.DownloadTaskManager}: 0 default, -1 pending, 1 prepare, 2 start,
 * 3 downloading, 5 success, 6 error, 7 paused/waiting).
 */
public class VideoTaskItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The url identifies the task: the manager keys its maps and the cache directory by it, so two
     * items with the same url share one cache directory.
     */
    private final String url;
    /** How the task was created (1 = from the player's download button). */
    private int mode;
    private String fileName;
    private int taskState;
    /** 0 = created on Wi-Fi, 1 = on another network. */
    private int connectType;
    /**
     * In bytes per second, as set by the manager; set to zero when a task pauses, fails or
     * completes.
     */
    private float speed;
    /**
     * From 0 to 100: for an m3u8 the share of finished segments, for an mp4 the share of bytes.
     */
    private float percent;
    private long downloadSize;
    /**
     * -1 when the server sent no length. For an m3u8 it keeps its earlier value until all segments
     * are done.
     */
    private long totalSize;
    private long downloadTime;
    /** 1 when the user paused the task (or it waits for Wi-Fi), else 0. */
    private int ifPause;
    private boolean select;
    private int fullScreenOrientation;
    private boolean m3u8;
    /**
     * Number of segments in the playlist; curTs counts those already on disk. Both are set only
     * for m3u8 tasks.
     */
    private int totalTs;
    private int curTs;

    public VideoTaskItem(String url, int mode) {
        this.url = url;
        this.mode = mode;
    }

    public String getUrl() { return url; }
    public int getMode() { return mode; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public int getTaskState() { return taskState; }
    public void setTaskState(int taskState) { this.taskState = taskState; }
    public int getConnectType() { return connectType; }
    public void setConnectType(int connectType) { this.connectType = connectType; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getPercent() { return percent; }
    public void setPercent(float percent) { this.percent = percent; }
    public long getDownloadSize() { return downloadSize; }
    public void setDownloadSize(long downloadSize) { this.downloadSize = downloadSize; }
    public long getTotalSize() { return totalSize; }
    public void setTotalSize(long totalSize) { this.totalSize = totalSize; }
    public long getDownloadTime() { return downloadTime; }
    public void setDownloadTime(long downloadTime) { this.downloadTime = downloadTime; }
    public int getIfPause() { return ifPause; }
    public void setIfPause(int ifPause) { this.ifPause = ifPause; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public int getFullScreenOrientation() { return fullScreenOrientation; }
    public void setFullScreenOrientation(int orientation) { this.fullScreenOrientation = orientation; }
    public boolean isM3u8() { return m3u8; }
    public void setM3u8(boolean m3u8) { this.m3u8 = m3u8; }
    public int getTotalTs() { return totalTs; }
    public void setTotalTs(int totalTs) { this.totalTs = totalTs; }
    public int getCurTs() { return curTs; }
    public void setCurTs(int curTs) { this.curTs = curTs; }

    public boolean isCompleted() {
        // 5 is DownloadTaskManager.STATE_SUCCESS.
        return taskState == 5;
    }
}
