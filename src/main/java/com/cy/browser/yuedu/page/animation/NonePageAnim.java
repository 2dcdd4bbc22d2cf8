/*
 * Ignores the offset and always draws the current page unmoved, so a drag shows no motion until
 * the page itself changes.
 */
package com.cy.browser.yuedu.page.animation;

import android.graphics.Canvas;

/** None: the page stays still while dragging and is simply replaced when the turn completes. */
public class NonePageAnim extends PageAnimation {

    public NonePageAnim(int width, int height) {
        super(width, height);
    }

    @Override
    public void draw(Canvas canvas, PageDrawer drawer, float offset) {
        drawer.drawPage(canvas, 0);
    }
}
