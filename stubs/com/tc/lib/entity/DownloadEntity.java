/*
 * Stand-in for com.tc.lib.entity.DownloadEntity of the "com.tc.lib" download service library
 * (not served by any registry): the record of one file download, with the members the app uses.
 */
package com.tc.lib.entity;

import java.io.Serializable;

public class DownloadEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int STATE_WAITING = 1001;
    public static final int STATE_DOWNLOADING = 1002;
    public static final int STATE_ERROR = 1003;
    public static final int STATE_PAUSE = 1004;
    public static final int STATE_COMPLETE = 1005;

    public String Url;
    public String FileName;
    /** One of the STATE_ values. */
    public int state = STATE_WAITING;
    /** 0 = a file download. */
    public int downloadType;
    /** Bytes downloaded so far, and at the previous progress report. */
    public int downloadSize;
    public int predownloadSize;
    /** Content length, or -1 when the server sends none. */
    public long totalSize = -1;
    /** When the download was started or finished, in ms. */
    public long lastTimestamp;
    private boolean select;

    public DownloadEntity() {
    }

    public DownloadEntity(String url, String fileName) {
        this.Url = url;
        this.FileName = fileName;
    }

    public String getUrl() {
        return Url;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
