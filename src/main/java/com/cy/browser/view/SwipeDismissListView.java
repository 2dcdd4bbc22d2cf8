/*
 * Lets a ListView row be removed by a sideways swipe. onTouchEvent notes the row under the finger
 * on down, drags and fades it once the finger passes the touch slop, and on release either slides
 * it out or springs it back. dismissItem takes the same exit for a row chosen by adapter position.
 * slideOut is the only path that reports to DismissCallback, and it resets the row's translation
 * and alpha first because ListView reuses row views for other positions.
 */
package com.cy.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows are removed by swiping them sideways, or by dismissItem. The row slides
 * out and the callback gets its position.
 */
public class SwipeDismissListView extends ListView {
    private DismissCallback dismissCallback;
    /**
     * This is the sideways distance in pixels that a touch must pass before it counts as a swipe;
     * smaller moves stay with the list for scrolling and clicks.
     */
    private final int slop;
    private float downX;
    private int downPosition = INVALID_POSITION;
    private View downView;
    private VelocityTracker velocityTracker;
    private boolean swiping;

    public interface DismissCallback {
        void onDismiss(int position);
    }

    public SwipeDismissListView(Context context) {
        this(context, null);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    /** Slides the row at the position out, then reports it. */
    public void dismissItem(int position) {
        // Children are indexed from the first visible row, so position 12 with row 10 first on
        // screen is child 2. A row scrolled off screen gives null.
        View row = getChildAt(position - getFirstVisiblePosition());
        // An off-screen row has nothing to animate, so the callback is told at once.
        if (row == null) {
            if (dismissCallback != null) dismissCallback.onDismiss(position);
            return;
        }
        slideOut(row, position, row.getWidth());
    }

    private void slideOut(View row, int position, float toX) {
        row.animate().translationX(toX).alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The row is reset before the callback because the list recycles this view for
                // another item, which would otherwise appear shifted and faded.
                row.setTranslationX(0);
                row.setAlpha(1);
                if (dismissCallback != null) dismissCallback.onDismiss(position);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                downView = downPosition == INVALID_POSITION ? null : getChildAt(downPosition - getFirstVisiblePosition());
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downView == null || velocityTracker == null) break;
                velocityTracker.addMovement(ev);
                float dx = ev.getX() - downX;
                // Once set, swiping stays true for the rest of the gesture, even if the finger
                // comes back inside the slop.
                if (Math.abs(dx) > slop) swiping = true;
                if (swiping) {
                    downView.setTranslationX(dx);
                    // Alpha falls with the share of the width dragged and stops at 0.2. A 270 px
                    // drag on a 1080 px list gives 1 - 0.25 = 0.75. Math.max(1, ...) avoids a
                    // division by zero before layout.
                    downView.setAlpha(Math.max(0.2f, 1 - Math.abs(dx) / Math.max(1, getWidth())));
                    // Consuming the move keeps ListView from scrolling while a row is dragged.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && downView != null) {
                    float moved = ev.getX() - downX;
                    velocityTracker.computeCurrentVelocity(1000);
                    // The row is dismissed past a third of the width or faster than 1500 px per
                    // second. computeCurrentVelocity(1000) makes the velocity pixels per second.
                    boolean far = Math.abs(moved) > getWidth() / 3f || Math.abs(velocityTracker.getXVelocity()) > 1500;
                    // A cancel never dismisses, however far the row went; it springs back.
                    if (far && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        // The sign of the drag picks the side, so a leftward drag ends at -width.
                        slideOut(downView, downPosition, Math.signum(moved) * getWidth());
                    } else {
                        // Clearing the listener stops the slideOut listener still set on this
                        // view's animator from firing onDismiss when the spring-back ends.
                        downView.animate().translationX(0).alpha(1).setDuration(150).setListener(null);
                    }
                    reset();
                    return true;
                }
                // A touch that never became a swipe still releases the tracker, then goes on to
                // ListView.
                reset();
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void reset() {
        if (velocityTracker != null) velocityTracker.recycle();
        velocityTracker = null;
        downView = null;
        downPosition = INVALID_POSITION;
        swiping = false;
    }
}
