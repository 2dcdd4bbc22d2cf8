/*
 * Public-field record of one hidden video in which every value, including time, size and duration,
 * is plain text, so any parsing is left to the code that reads it.
 */
package com.lanvanor.hidefilelibrary.entity;

/**
 * One hidden video (a row of imagevideo with file_style 'video').
 */
public class VideoInfo {
    public String filePathFrom;
    public String filePathNew;
    public String fileNameFrom;
    public String time;
    public String size;
    public String duration;

    @Override
    public String toString() {
        return "VideoInfo{filePathFrom=" + filePathFrom + ", filePathNew=" + filePathNew
                + ", fileNameFrom=" + fileNameFrom + ", time=" + time + ", size=" + size
                + ", duration=" + duration + "}";
    }
}
