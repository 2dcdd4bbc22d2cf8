/*
 * A serializable pair of a category name and its file count, both set through setters; the count
 * starts at zero and the name stays null until setCategryName is called.
 */
package com.cy.browser.entity;

import java.io.Serializable;

/**
 * One category row of the download manager's file manager tab: its name and how many downloaded
 * files it holds.
 */
public class FileManagerEntity implements Serializable {
    private String categryName;
    private int categryNum;

    public String getCategryName() { return categryName; }
    public void setCategryName(String categryName) { this.categryName = categryName; }
    public int getCategryNum() { return categryNum; }
    public void setCategryNum(int categryNum) { this.categryNum = categryNum; }
}
