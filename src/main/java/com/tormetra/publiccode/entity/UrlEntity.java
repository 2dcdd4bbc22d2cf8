/*
 * Carries one history or bookmark record between storage and the lists, where type, filetype and
 * parentfileid tell where it belongs. BookmarkDao also uses it for novel bookmarks, filling only
 * id, urlKey, url, title and timestamp.
 */
package com.tormetra.publiccode.entity;

import java.io.Serializable;

/**
 * One row of the browser's record table: a history entry (type 1) or a bookmark (type 2), where a
 * bookmark is a link (filetype 0) or a folder (filetype 1) and parentfileid is the timestamp of
 * the folder it sits in (0 for the root).
 */
public class UrlEntity implements Serializable {
    /**
     * Fixed, so that serialized copies stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String url;
    private String title;
    private long timestamp;
    private int type;
    private int weight;
    private long orderby;
    private int filetype;
    /**
     * Refers to a folder by its timestamp rather than its id, so changing a folder's timestamp
     * would leave its children pointing at nothing.
     */
    private long parentfileid;
    /** Checked in edit mode; read and written directly by the lists. */
    public boolean isCheck;

    /** Novel bookmarks: the book's key (its catalogue URL). */
    private String urlKey;

    /**
     * Set only for novel bookmarks. BookmarkDao deletes by this key when it is present and by id
     * otherwise.
     */
    public String getUrlKey() { return urlKey; }
    public void setUrlKey(String urlKey) { this.urlKey = urlKey; }
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
    public long getOrderby() { return orderby; }
    public void setOrderby(long orderby) { this.orderby = orderby; }
    public int getFiletype() { return filetype; }
    public void setFiletype(int filetype) { this.filetype = filetype; }
    public long getParentfileid() { return parentfileid; }
    public void setParentfileid(long parentfileid) { this.parentfileid = parentfileid; }
    /**
     * The public field and this getter read the same value, so either may be used.
     */
    public boolean isCheck() { return isCheck; }
    public void setCheck(boolean check) { this.isCheck = check; }
}
