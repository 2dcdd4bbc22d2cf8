/*
 * Draws the cover turn in two layers: the page that stays put goes first, then the moving page on
 * top of it, shifted by the drag offset through drawAt. An 8-pixel shadow strip runs along the
 * moving page's trailing edge.
 */
package com.cy.browser.yuedu.page.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Cover: the top page slides off (or back on) over the page beneath, with a shadow on its edge. */
public class CoverPageAnim extends PageAnimation {
    private final Paint shadow = new Paint();

    public CoverPageAnim(int width, int height) {
        super(width, height);
        shadow.setColor(Color.argb(60, 0, 0, 0));
    }

    @Override
    public void draw(Canvas canvas, PageDrawer drawer, float offset) {
        float edge;
        if (offset >= 0) {
            drawer.drawPage(canvas, 1);
            // Example: width 1080 and offset 300 put the current page at x -300, so its right edge
            // and the shadow both sit at x 780.
            drawAt(canvas, drawer, 0, -offset, 0);
            edge = width - offset;
        } else {
            drawer.drawPage(canvas, 0);
            drawAt(canvas, drawer, -1, -width - offset, 0);
            edge = -offset;
        }
        if (offset != 0) {
            canvas.drawRect(edge, 0, edge + 8, height, shadow);
        }
    }
}
