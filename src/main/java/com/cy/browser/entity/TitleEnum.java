/*
 * Four title-bar states, listed in the order of their ordinal values.
 */
package com.cy.browser.entity;

/**
 * Modes of the title bar: the home-page index bar, a page's website title, URL input and the
 * search bar.
 */
public enum TitleEnum {
    INDEX, WEBSITE, INPUTURL, SEARCH
}
