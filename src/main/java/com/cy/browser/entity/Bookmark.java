/*
 * A serializable data holder for one home-page label, filled through setters and read back through
 * getters. It checks nothing, so each field keeps whatever value was last set. The numeric fields
 * stay zero and the strings stay null until set.
 */
package com.cy.browser.entity;

import java.io.Serializable;

/**
 * A home-page label: one row of the lable table (title, href = url, img = favicon).
 */
public class Bookmark implements Serializable {
    /**
     * Row id, held as a long unlike the int site, position and statistic ids; zero until setId is
     * called.
     */
    private long id;
    private String title;
    private String url;
    private String favicon;
    private String key;
    private int siteid;
    private int positionid;
    private int statisticid;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getFavicon() { return favicon; }
    public void setFavicon(String favicon) { this.favicon = favicon; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public int getSiteid() { return siteid; }
    public void setSiteid(int siteid) { this.siteid = siteid; }
    public int getPositionid() { return positionid; }
    public void setPositionid(int positionid) { this.positionid = positionid; }
    public int getStatisticid() { return statisticid; }
    public void setStatisticid(int statisticid) { this.statisticid = statisticid; }
}
