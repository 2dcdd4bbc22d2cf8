/*
 * Defines the shared contract for drawing a page turn. Callers pick a Mode and build the matching
 * subclass with create. On every frame they call draw with a PageDrawer, which renders a page by
 * its index relative to the current one. Subclasses place pages through drawAt, which keeps each
 * translation to a single page.
 */
package com.cy.browser.yuedu.page.animation;

import android.graphics.Canvas;

/**
 * How a page turn is drawn while the finger drags it. The offset is the drag distance in pixels:
 * positive towards the next page, negative towards the previous one (vertical in scroll mode).
 */
public abstract class PageAnimation {

    /** The page animations the reader settings offer, in their order: 0 cover .. 4 none. */
    public enum Mode {
        COVER, SLIDE, SIMULATION, SCROLL, NONE;

        public static Mode[] getAllPageMode() {
            return values();
        }

        public static Mode getPageMode(int index) {
            Mode[] modes = values();
            // Any index outside 0..4 falls back to COVER, so a stale or corrupt setting still
            // yields a usable mode.
            return index >= 0 && index < modes.length ? modes[index] : COVER;
        }
    }

    /** Draws one page: 0 the current one, 1 the next, -1 the previous, at the canvas origin. */
    public interface PageDrawer {
        void drawPage(Canvas canvas, int which);
    }

    protected final int width;
    protected final int height;

    protected PageAnimation(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void draw(Canvas canvas, PageDrawer drawer, float offset);

    /** Scroll mode drags up and down; the others left and right. */
    public boolean isVertical() {
        return false;
    }

    public static PageAnimation create(Mode mode, int width, int height) {
        switch (mode) {
            case SLIDE:
                return new SlidePageAnim(width, height);
            case SIMULATION:
                return new SimulationPageAnim(width, height);
            case SCROLL:
                return new ScrollPageAnim(width, height);
            case NONE:
                return new NonePageAnim(width, height);
            case COVER:
            default:
                return new CoverPageAnim(width, height);
        }
    }

    protected static void drawAt(Canvas canvas, PageDrawer drawer, int which, float dx, float dy) {
        // Saving and restoring around the translation keeps the shift from leaking into whatever
        // is drawn next, so pages and shadows can be placed independently.
        canvas.save();
        canvas.translate(dx, dy);
        drawer.drawPage(canvas, which);
        canvas.restore();
    }
}
