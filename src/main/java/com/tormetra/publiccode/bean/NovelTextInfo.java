/*
 * A plain mutable holder with no checks of its own: the chapter and page positions are never kept
 * in range of the chapter list, so callers must keep curChapterPos matched to fictionBeanList.
 */
package com.tormetra.publiccode.bean;

import com.tormetra.publiccode.noveltranscode.FictionBean;

import java.util.ArrayList;
import java.util.List;

/** Reading state of one tab: the loaded chapters, the chapter and page shown, and whether the reader is open. */
public class NovelTextInfo {
    /**
     * Starts empty rather than null. The getter hands out the live list, so changes made through
     * it show here, and setFictionBeanList replaces the reference outright.
     */
    private List<FictionBean> fictionBeanList = new ArrayList<>();
    private int curChapterPos;
    private int curPagePos;
    private boolean showNovel;

    /**
     * The page position is not taken here and starts at 0.
     */
    public NovelTextInfo(int curChapterPos, boolean showNovel) {
        this.curChapterPos = curChapterPos;
        this.showNovel = showNovel;
    }

    public List<FictionBean> getFictionBeanList() {
        return fictionBeanList;
    }

    public void setFictionBeanList(List<FictionBean> fictionBeanList) {
        this.fictionBeanList = fictionBeanList;
    }

    public int getCurChapterPos() {
        return curChapterPos;
    }

    public void setCurChapterPos(int curChapterPos) {
        this.curChapterPos = curChapterPos;
    }

    public int getCurPagePos() {
        return curPagePos;
    }

    public void setCurPagePos(int curPagePos) {
        this.curPagePos = curPagePos;
    }

    public boolean isShowNovel() {
        return showNovel;
    }

    public void setShowNovel(boolean showNovel) {
        this.showNovel = showNovel;
    }
}
