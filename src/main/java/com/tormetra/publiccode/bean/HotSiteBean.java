/*
 * Carries one hot-site entry under two sets of names: it is filled through setName, setUrl and
 * setLogo and read back through getTitle, getUrl and getIconUrl, so getTitle returns the name and
 * getIconUrl the logo.
 */
package com.tormetra.publiccode.bean;

import java.io.Serializable;

/**
 * A hot site of the home grid, read from hot/zhjson.txt (sitename, siteurl, logo).
 */
public class HotSiteBean implements Serializable {
    private String name;
    private String url;
    private String logo;

    public void setName(String name) { this.name = name; }
    public void setUrl(String url) { this.url = url; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getTitle() { return name; }
    public String getUrl() { return url; }
    public String getIconUrl() { return logo; }
}
