/*
 * Value pair for the speed menu built by VideoUrlChecker.getSpeedItems; the speed is fixed at
 * construction and bgId is the only field that can change.
 */
package com.cy.browser.webViewVideo;

/**
 * One entry of the player's speed list: the speed and whether it is the chosen one (bgId 1).
 */
public class WebVideoDoubleSpeed {

    private Float speed;
    private int bgId;

    public WebVideoDoubleSpeed(Float speed, int bgId) {
        this.speed = speed;
        this.bgId = bgId;
    }

    public Float getSpeed() {
        return speed;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }
}
