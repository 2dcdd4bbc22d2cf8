/*
 * Plain bean for one photo group in the album and folder lists: an id, a name, a cover image path,
 * a folder path and an image count. It is Serializable, so it can be put into an Intent or a
 * Bundle. Every field is a String or an int, so serializing it needs nothing extra.
 */
package com.lanvanor.hidefilelibrary.entity;

import java.io.Serializable;

/**
 * A photo group: an album of hidden photos (id from table package) or a device folder (path).
 */
public class ImageBean implements Serializable {
    private int id;
    private String folderName;
    private String topImagePath;
    private String folderPath;
    private int imageCounts;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getTopImagePath() {
        return topImagePath;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public int getImageCounts() {
        return imageCounts;
    }

    public void setImageCounts(int imageCounts) {
        this.imageCounts = imageCounts;
    }
}
