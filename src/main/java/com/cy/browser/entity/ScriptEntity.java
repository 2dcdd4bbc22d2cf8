/*
 * A plain getter/setter holder for one script row. It stores every field as given and checks
 * nothing, so switchtype, addfrom and downloadid hold whatever ints the caller sets and default to
 * zero.
 */
package com.cy.browser.entity;

/**
 * One row of the browser database's script table: a user script or an ad-mark rule, injected into
 * pages of its domain while switchtype is 1.
 */
public class ScriptEntity {
    /**
     * Row id as a long; it is zero until setId is called, so an entry that was never given an id
     * reads as 0.
     */
    private long id;
    private int downloadid;
    private String title;
    private String domain;
    private int switchtype;
    /**
     * The script text or rule itself, kept as one string; null until setJshtml is called.
     */
    private String jshtml;
    private int addfrom;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDownloadid() {
        return downloadid;
    }

    public void setDownloadid(int downloadid) {
        this.downloadid = downloadid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getSwitchtype() {
        return switchtype;
    }

    public void setSwitchtype(int switchtype) {
        this.switchtype = switchtype;
    }

    public String getJshtml() {
        return jshtml;
    }

    public void setJshtml(String jshtml) {
        this.jshtml = jshtml;
    }

    public int getAddfrom() {
        return addfrom;
    }

    public void setAddfrom(int addfrom) {
        this.addfrom = addfrom;
    }
}
