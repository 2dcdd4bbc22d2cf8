/*
 * A plain record with public mutable fields; the no-argument constructor leaves id at zero and
 * title and url null.
 */
package com.cy.browser.entity;

/** One row of the browser DB's sug table: a suggested site (title and url) from the type=40 config. */
public class DownloadTask {
    public long id;
    public String title;
    public String url;

    public DownloadTask() {
    }

    public DownloadTask(long id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
