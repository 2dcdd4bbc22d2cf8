/*
 * Redraws itself about every 30 ms. Each frame it reads the scan square from CameraManager, so the
 * overlay follows the framing rectangle and the line keeps moving without any outside calls.
 */
package com.cy.browser.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cy.browser.scan.camera.CameraManager;

/**
 * Darkens the camera preview outside the scan square and draws the square's corners and a moving
 * scan line.
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.getInstance();
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0x60000000);
        // Four bands cover everything outside the frame. Full-width strips go above and below, and
        // side strips span the frame's height, so no area is painted twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setColor(0xFF2F7CF6);
        // Corner arms are a tenth of the frame width and at least 4 px thick. Example: a 600 px
        // frame gives arms of 60 px and a thickness of 10.
        int corner = frame.width() / 10;
        int thick = Math.max(4, corner / 6);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);
        // The line moves 8 px per redraw and wraps at the frame height, and Math.max avoids a
        // modulo by zero for an empty frame. Example: height 500 gives offsets 8, 16 .. 496, then
        // 4.
        lineOffset = (lineOffset + 8) % Math.max(1, frame.height());
        canvas.drawRect(frame.left + thick, frame.top + lineOffset, frame.right - thick, frame.top + lineOffset + 3, paint);
        // Schedules the next animation frame, invalidating only the scan square.
        postInvalidateDelayed(30L, frame.left, frame.top, frame.right, frame.bottom);
    }

    /** Redraws the viewfinder (after a new scan starts). */
    public void refresh() {
        invalidate();
    }
}
