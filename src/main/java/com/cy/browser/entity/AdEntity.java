/*
 * Holds one domain string for the ad-block list; the no-argument constructor leaves it null until
 * setDomain is called.
 */
package com.cy.browser.entity;

/**
 * A domain on the ad-block list.
 */
public class AdEntity {
    private String domain;

    public AdEntity() {
    }

    public AdEntity(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
