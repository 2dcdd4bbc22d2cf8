/*
 * Holds one chapter as the reader shows it, together with the links needed to move on: the page it
 * came from, the catalogue and the next chapter. NovelTextInfo keeps a list of these per tab.
 */
package com.tormetra.publiccode.noveltranscode;

/**
 * One transcoded chapter of a novel page: its title and text, the page it came from, the
 * book's catalogue page and the next chapter's page.
 */
public class FictionBean {
    private String title;
    private String content;
    private String currentUrl;
    private String catalogUrl;
    private String nextUrl;

    /**
     * Leaves every field null, so readers of an unfilled bean must handle null text and links.
     */
    public FictionBean() {
    }

    /**
     * The order is title, content, current, catalogue, next; all five are Strings, so swapped
     * arguments still compile.
     */
    public FictionBean(String title, String content, String currentUrl, String catalogUrl, String nextUrl) {
        this.title = title;
        this.content = content;
        this.currentUrl = currentUrl;
        this.catalogUrl = catalogUrl;
        this.nextUrl = nextUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getCatalogUrl() {
        return catalogUrl;
    }

    public void setCatalogUrl(String catalogUrl) {
        this.catalogUrl = catalogUrl;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }
}
