/*
 * Adds only a fileType field to VideoInfo and appends it to the inherited toString output.
 */
package com.lanvanor.hidefilelibrary.entity;

/**
 * A video of the device's MediaStore, with the hidden path it will get and its file type.
 */
public class SysVideoInfo extends VideoInfo {
    public String fileType;

    @Override
    public String toString() {
        return super.toString() + " fileType=" + fileType;
    }
}
