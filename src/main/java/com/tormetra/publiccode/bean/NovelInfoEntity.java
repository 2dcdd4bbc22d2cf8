/*
 * Holds one novel's saved reading position as a plain bean: the book's URL and title, the chapter
 * being read, a page position inside that chapter, and a timestamp. BookmarkDao fills one per
 * novelinfo row, lists them newest first, and writes them back keyed by url.
 */
package com.tormetra.publiccode.bean;

import java.io.Serializable;

/** Reading progress of one novel (row of table novelinfo in the novel database). */
public class NovelInfoEntity implements Serializable {
    private long id;
    private String url;
    private String title;
    private String chapterUrl;
    private String chapterTitle;
    /**
     * Page index inside the chapter; as an int it reads 0 until set.
     */
    private int pagePos;
    private long timestamp;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getChapterUrl() { return chapterUrl; }
    public void setChapterUrl(String chapterUrl) { this.chapterUrl = chapterUrl; }
    public String getChapterTitle() { return chapterTitle; }
    public void setChapterTitle(String chapterTitle) { this.chapterTitle = chapterTitle; }
    public int getPagePos() { return pagePos; }
    public void setPagePos(int pagePos) { this.pagePos = pagePos; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
