/*
 * Plain bean for one row of table package, with getters and setters and no logic of its own. The
 * field names do not match the columns, so the mapping in the class comment tells which value each
 * field holds. Unset fields stay null or zero.
 */
package com.lanvanor.hidefilelibrary.entity;

/**
 * A row of table package: filePath = package_name, fileName = flie_type, time = creat_time,
 * type = child_count, count = _id.
 */
public class FileInfo {
    private String filePath;
    private String fileName;
    private long time;
    private int type;
    private int count;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
