/*
 * Public-field record of one hidden photo; every value except sortOrder is kept as text.
 */
package com.lanvanor.hidefilelibrary.entity;

/**
 * One hidden photo (a row of imagevideo with file_style 'image'); sortOrder holds its package_id.
 */
public class ImageInfo {
    public String filePathFrom;
    public String fileNameFrom;
    public String filePathNew;
    public String time;
    public String size;
    public String resolution;
    public String fileType;
    /**
     * Despite its name, this holds the package_id of the photo's album, and toString prints it
     * under the label packageId.
     */
    public int sortOrder;

    @Override
    public String toString() {
        return "ImageInfo{filePathFrom=" + filePathFrom + ", fileNameFrom=" + fileNameFrom
                + ", filePathNew=" + filePathNew + ", time=" + time + ", size=" + size
                + ", resolution=" + resolution + ", fileType=" + fileType + ", packageId=" + sortOrder + "}";
    }
}
