/*
 * Turns drags on an image view into relative moves: each move event sends the listener the
 * distance since the previous event, so the receiver adds deltas instead of tracking positions.
 * Raw screen coordinates are used, so the deltas stay consistent even when the view itself moves
 * or resizes during the drag.
 */
package com.cy.browser.webViewVideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The floating player's resize handle: a drag on it reports how far the finger moved since the
 * last event.
 */
public class ScaleImage extends AppCompatImageView {

    public interface OnScaledListener {
        void onScaled(float dx, float dy, @NonNull MotionEvent e);
    }

    private OnScaledListener listener;
    private float lastX;
    private float lastY;

    public ScaleImage(Context context) {
        super(context);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScaledListener(OnScaledListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down claims the gesture, so the following move and up events
                // reach this view.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // Resetting the anchor on every move makes dx and dy per-event deltas, e.g. raw x
                // 100, then 110, then 125 gives 10, then 15.
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (listener != null) {
                    listener.onScaled(dx, dy, event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // performClick runs the click listener and its accessibility event on every lift,
                // including after a drag.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
