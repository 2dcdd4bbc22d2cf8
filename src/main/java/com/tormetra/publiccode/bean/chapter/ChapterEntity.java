/*
 * Holds one catalogue entry and decodes its title each time it is read.
 */
package com.tormetra.publiccode.bean.chapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** One catalogue entry as the catalogue scraper reports it: a URL-encoded title and a full link. */
public class ChapterEntity {
    private String title;
    private String link;

    public ChapterEntity() {
    }

    public ChapterEntity(String title, String link) {
        this.title = title;
        this.link = link;
    }

    /** The title as shown: the scraper sends it through encodeURIComponent. */
    public String getTitle() {
        // A missing title reads as an empty string, never null.
        if (title == null) {
            return "";
        }
        // URLDecoder turns %20 into a space and also turns '+' into a space. A malformed escape
        // such as a trailing lone '%' throws IllegalArgumentException, and then the raw title is
        // returned unchanged.
        try {
            return URLDecoder.decode(title, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return title;
        }
    }

    public String getLink() {
        return link;
    }
}
