/*
 * Mutable pixel coordinate pair, plus the animation fraction that produced it.
 */
package com.cy.browser.view;

public class Point {
    public int pointX;
    public int pointY;
    public float fraction;

    public Point(int pointX, int pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }
}
