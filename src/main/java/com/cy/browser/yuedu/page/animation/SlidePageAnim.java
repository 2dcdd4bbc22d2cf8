/*
 * Moves the current page by the offset and keeps its neighbour attached edge to edge, so the two
 * slide together.
 */
package com.cy.browser.yuedu.page.animation;

import android.graphics.Canvas;

/** Slide: both pages move side by side. */
public class SlidePageAnim extends PageAnimation {

    public SlidePageAnim(int width, int height) {
        super(width, height);
    }

    @Override
    public void draw(Canvas canvas, PageDrawer drawer, float offset) {
        drawAt(canvas, drawer, 0, -offset, 0);
        if (offset > 0) {
            // The next page starts where the current one ends: width 1080 and offset 300 put it at
            // x 780.
            drawAt(canvas, drawer, 1, width - offset, 0);
        } else if (offset < 0) {
            drawAt(canvas, drawer, -1, -width - offset, 0);
        }
    }
}
