/*
 * Plain serializable holder for one history row, with only getters and setters; id and playTime
 * read 0 and the strings read null until set.
 */
package com.cy.browser.webViewVideo;

import java.io.Serializable;

/**
 * One row of the web-video history: the page, the video found on it and where playback stopped.
 */
public class WebVideBean implements Serializable {

    /**
     * Row id in the webvideo table; 0 until a value is set.
     */
    private long id;
    private String title;
    private String pageUrl;
    private String videoUrl;
    private long playTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
