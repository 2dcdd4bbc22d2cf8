/*
 * Callback receiving an int width and height when a size changes.
 */
package com.cy.browser.listeners;

public interface SizeListener {
    public void onSizeChanged(int originalWidth, int originalHeight);
}
