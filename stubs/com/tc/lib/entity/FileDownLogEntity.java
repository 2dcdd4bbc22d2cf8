/*
 * Stand-in for com.tc.lib.entity.FileDownLogEntity of the "com.tc.lib" download service library
 * (not served by any registry): the log record of a download not finished yet. Same fields as
 * DownloadEntity.
 */
package com.tc.lib.entity;

public class FileDownLogEntity extends DownloadEntity {
    private static final long serialVersionUID = 1L;
}
