/*
 * Read-only holder for one catalogue page: the two lists start empty rather than null, while next
 * and pagetitle stay null until filled.
 */
package com.tormetra.publiccode.bean.chapter;

import java.util.ArrayList;
import java.util.List;

/** What the catalogue scraper reports: the chapters, the next catalogue page, the volume/page options and the page title. */
public class ChapterListEntity {
    private List<ChapterEntity> chapter = new ArrayList<>();
    private String next;
    /**
     * Options of the same shape as chapters, each a title and a link.
     */
    private List<ChapterEntity> select = new ArrayList<>();
    private String pagetitle;

    public List<ChapterEntity> getChapter() {
        return chapter;
    }

    public String getNext() {
        return next;
    }

    public List<ChapterEntity> getSelect() {
        return select;
    }

    public String getPagetitle() {
        return pagetitle;
    }
}
