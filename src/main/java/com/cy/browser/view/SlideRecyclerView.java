/*
 * A RecyclerView whose rows can be dragged sideways to reveal a second child. On ACTION_DOWN,
 * onInterceptTouchEvent records the touched row and how far it may slide. It claims the gesture
 * once movement is fast or long enough and more horizontal than vertical. onTouchEvent then
 * scrolls that row and, on ACTION_UP, starts the Scroller, which computeScroll drives frame by
 * frame until the row is fully open or closed. slideView, slideRange, sliding, slidePosition,
 * lastX and the VelocityTracker are shared by these methods, and onTouchEvent clears the gesture
 * state when a slide ends.
 */
package com.cy.browser.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlideRecyclerView extends RecyclerView {

    //滑动状态下，触发处理的最小滑动距离
    private int touchSlop;

    //横向滑动Scroller对象，用于指定Scroll的横向滑动
    private Scroller scroller;

    //横向滑动的View
    private ViewGroup slideView;

    //横向滑动的范围
    private int slideRange;

    /**
     * Obtained lazily by addVelocityMovement and recycled by releaseVelocityTracker, so it is null
     * between gestures.
     */
    private VelocityTracker velocityTracker;

    /**
     * Becomes true once onInterceptTouchEvent has claimed a horizontal drag; onTouchEvent only
     * scrolls the row while it is set.
     */
    private boolean sliding;

    /**
     * Reused by pointToPosition, so hit testing allocates no new Rect per touch.
     */
    private Rect hitRect;

    /**
     * Adapter position of the row under ACTION_DOWN, or -1 when no visible child was hit.
     */
    private int slidePosition;

    /**
     * X of the previous processed move, so each ACTION_MOVE scrolls by the delta since the last
     * one.
     */
    private float lastX;

    /**
     * Down coordinates, compared against later moves to judge direction and distance.
     */
    private float downX;

    private float downY;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    private void addVelocityMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();

            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // computeScroll runs during drawing; while the Scroller is still running, the row is moved
        // to its current offset and invalidate schedules another frame.
        if(scroller.computeScrollOffset()) {
            slideView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // Every event is fed to the tracker, including ACTION_DOWN, so velocity is measured from
        // the start of the gesture.
        addVelocityMovement(ev);

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN: {
                //判断滑动动画是否完成
                if(!scroller.isFinished()) {
                    //强制结束动画
                    scroller.abortAnimation();
                }

                lastX = x;
                downX = x;
                downY = y;

                slidePosition = pointToPosition(x, y); //根据x,y寻找目标Position
                if (slidePosition == -1) {
                    break;
                }

                ViewGroup tempView = slideView;
                // Converts the adapter position to a child index by subtracting the first visible
                // position; this cast requires a LinearLayoutManager.
                View touchedView = getChildAt(slidePosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                slideView = touchedView instanceof ViewGroup ? (ViewGroup) touchedView : null;
                // Touching a different row snaps any previously opened row closed.
                if (tempView != null && slideView != tempView && tempView.getScrollX() != 0) {
                    tempView.scrollTo(0, 0);
                }

                // Only a row with exactly two children can slide, and it can travel the width of
                // its second child; -1 marks a row that cannot slide.
                if (slideView != null && slideView.getChildCount() == 2) {
                    slideRange = slideView.getChildAt(1).getWidth();
                } else {
                    slideRange = -1;
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Velocity is in pixels per second; a horizontal speed over 600 that also exceeds
                // the vertical speed claims the gesture at once.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();

                // Otherwise distance decides: with a slop of 16, a move from downX 100 to x 120
                // with 5 px of vertical travel gives 20 ≥ 16 and 20 > 5, so the gesture is
                // intercepted.
                if(Math.abs(xVelocity) > 600 && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    sliding = true;
                    return true;
                } else if(Math.abs(x - downX) >= touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    sliding = true;
                    //拦截touch事件，禁止RecyclerView自己在处理touch事件了
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Releases the tracker when a gesture ends without being intercepted.
                releaseVelocityTracker();
                break;
            }
        }

        // Otherwise RecyclerView decides as usual, which keeps vertical scrolling working.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches that are not a claimed slide close any open row and go to RecyclerView's normal
        // handling.
        if (!sliding || slidePosition == -1) {
            closeSlideView();
            releaseVelocityTracker();
            return super.onTouchEvent(e);
        }

        float x = e.getX();

        addVelocityMovement(e);

        switch (e.getAction()){
            case MotionEvent.ACTION_MOVE:
                // Rows without a slidable second child ignore horizontal moves.
                if (slideRange == -1) {
                    break;
                }

                // A finger moving left gives a positive delta, which scrolls the row content left.
                // Example: scrollX 0, lastX 200, x 190 gives delta 10, which lies in (0,
                // slideRange], so the row scrolls by 10. Moves that would leave that range are
                // skipped, but lastX still advances.
                float detlaX = lastX - x;
                if (slideView.getScrollX() + detlaX <= slideRange && slideView.getScrollX() + detlaX > 0) {
                    slideView.scrollBy((int) detlaX, 0);
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (slideRange == -1) {
                    slideRange = -1;
                    sliding = false;
                    slidePosition = -1;
                    releaseVelocityTracker();
                    break;
                }

                int scrollX = slideView.getScrollX();
                velocityTracker.computeCurrentVelocity(1000);
                // A leftward fling faster than 600 px/s opens the row fully, and a rightward one
                // of at least 600 closes it; the duration in milliseconds equals the distance in
                // pixels.
                if (velocityTracker.getXVelocity() < -600) {
                    scroller.startScroll(scrollX, 0, slideRange - scrollX, 0, Math.abs(slideRange - scrollX));
                } else if (velocityTracker.getXVelocity() >= 600) {
                    scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                } else {
                    // A slow release snaps to the nearer end: with slideRange 200 and scrollX 120,
                    // 120 ≥ 100, so the row scrolls 80 more over 80 ms to reach 200.
                    if (scrollX >= slideRange/2) {
                        scroller.startScroll(scrollX, 0, slideRange - scrollX, 0, Math.abs(slideRange - scrollX));
                    } else {
                        scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                    }
                }

                // invalidate starts the computeScroll loop, after which the gesture state is
                // cleared for the next touch.
                invalidate();
                slideRange = -1;
                sliding = false;
                slidePosition = -1;
                releaseVelocityTracker();
                break;
        }

        // Consumes every event of a claimed slide.
        return true;
    }

    /**
     * Snaps the current slide row closed at once, with no animation.
     */
    public void closeSlideView() {
        if (slideView != null && slideView.getScrollX() != 0) {
            slideView.scrollTo(0, 0);
        }
    }

    public int pointToPosition(int x, int y) {
        if (getLayoutManager() == null) {
            return -1;
        }

        // Child index 0 corresponds to the first visible adapter position.
        int start = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

        final int firstChildIndex = 0;
        final int lastChildIndex = getChildCount() - 1;

        Rect frame = hitRect;
        if (frame == null) {
            frame = new Rect();
            hitRect = frame;
        }

        // Walks children from last to first so the child drawn on top wins when hit rects overlap.
        // The result is the adapter position start + childIndex, or -1 if no visible child
        // contains the point.
        for (int childIndex = lastChildIndex; childIndex >= firstChildIndex; childIndex--) {
            final View child = getChildAt(childIndex);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return start + childIndex;
                }
            }
        }

        return -1;
    }
}
