/*
 * The label and speed of a chip are fixed at construction, and only the picked flag can change
 * through setPick, so a chooser can move the selection between chips.
 */
package com.cy.browser.entity;

/** One read-aloud speed chip: its label, whether it is picked, and the speed (10 = normal). */
public class ReadSpeedBean {
    private String speedstr;
    private boolean pick;
    private int speed;

    public ReadSpeedBean(String speedstr, boolean pick, int speed) {
        this.speedstr = speedstr;
        this.pick = pick;
        this.speed = speed;
    }

    public String getSpeedstr() {
        return speedstr;
    }

    public boolean isPick() {
        return pick;
    }

    public void setPick(boolean pick) {
        this.pick = pick;
    }

    public int getSpeed() {
        return speed;
    }
}
