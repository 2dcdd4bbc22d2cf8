/*
 * Works like the slide animation on the vertical axis. The current page moves up by the offset,
 * and the neighbouring page follows directly below or above it.
 */
package com.cy.browser.yuedu.page.animation;

import android.graphics.Canvas;

/** Scroll: pages run on vertically; the offset is how far the current page has scrolled up. */
public class ScrollPageAnim extends PageAnimation {

    public ScrollPageAnim(int width, int height) {
        super(width, height);
    }

    @Override
    public void draw(Canvas canvas, PageDrawer drawer, float offset) {
        drawAt(canvas, drawer, 0, 0, -offset);
        if (offset > 0) {
            // Example: height 1920 and offset 500 put the next page's top at y 1420, right under
            // the current page's bottom.
            drawAt(canvas, drawer, 1, 0, height - offset);
        } else if (offset < 0) {
            drawAt(canvas, drawer, -1, 0, -height - offset);
        }
    }

    @Override
    public boolean isVertical() {
        return true;
    }
}
