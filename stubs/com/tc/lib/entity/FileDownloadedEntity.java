/*
 * Stand-in for com.tc.lib.entity.FileDownloadedEntity of the "com.tc.lib" download service
 * library (not served by any registry): the record of a finished download file.
 */
package com.tc.lib.entity;

public class FileDownloadedEntity extends DownloadEntity {
    private static final long serialVersionUID = 1L;

    public String getFilename() {
        return FileName;
    }
}
