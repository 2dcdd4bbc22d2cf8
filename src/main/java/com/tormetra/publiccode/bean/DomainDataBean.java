/*
 * Holds one domain entry as a plain mutable bean: the domain name, an int state code and a long
 * update time, each read and written through a bare getter and setter.
 */
package com.tormetra.publiccode.bean;

/** One cached domain entry (JSON value in DomainBlacklistCache's domain map). */
public class DomainDataBean {
    private String domain;
    private int state;
    private long updateTime;

    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
}
