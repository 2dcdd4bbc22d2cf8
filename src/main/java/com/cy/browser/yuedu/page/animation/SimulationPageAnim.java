/*
 * Draws in three layers. The page underneath is drawn in full, then the turning page clipped at
 * the fold line, then a darkening gradient just to the right of the fold.
 */
package com.cy.browser.yuedu.page.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/** Simulation: the page folds back from its edge; the fold shows the paper's back with a shade. */
public class SimulationPageAnim extends PageAnimation {
    private final Paint foldPaint = new Paint();

    public SimulationPageAnim(int width, int height) {
        super(width, height);
    }

    @Override
    public void draw(Canvas canvas, PageDrawer drawer, float offset) {
        int under = offset >= 0 ? 1 : 0;
        int over = offset >= 0 ? 0 : -1;
        // The fold line: where the turning page ends.
        float foldX = offset >= 0 ? width - offset : -offset;
        drawer.drawPage(canvas, under);
        canvas.save();
        // Math.max keeps the clip width from going negative when the drag goes past the page
        // width.
        canvas.clipRect(0, 0, Math.max(0, foldX), height);
        drawer.drawPage(canvas, over);
        canvas.restore();
        if (offset != 0) {
            // Example: width 1000 and offset 400 give foldX 600 and a shade min(200, 400) = 200
            // pixels wide, drawn from x 600 to x 800.
            float foldWidth = Math.min(Math.abs(offset) / 2, width - foldX);
            foldPaint.setShader(new LinearGradient(foldX, 0, foldX + foldWidth, 0,
                    Color.argb(90, 0, 0, 0), Color.argb(20, 0, 0, 0), Shader.TileMode.CLAMP));
            canvas.drawRect(foldX, 0, foldX + foldWidth, height, foldPaint);
        }
    }
}
