/*
 * Watches the touches that pass through this LinearLayout and raises two callbacks on finger up.
 * One is a show/hide signal based on vertical travel and the summed nested pre-scroll. The other
 * is a page change for fast horizontal swipes that start at a screen edge. The view accepts every
 * nested scroll from its children only to add up their dy, and never consumes any of it. scrollTo
 * is clamped between 0 and the first child's measured height. Static flags in PathConfig and
 * BrowserApplication are read and written as shared state.
 */
package com.cy.browser.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

import com.cy.browser.BrowserApplication;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.PathConfig;

public class MyNestedScrollParent extends LinearLayout implements NestedScrollingParent {
    private NestedScrollingParentHelper scrollHelper;
    private RelativeLayout contentLayout;
    private int contentHeight;
    OnShowHideListener showHideListener;
    int screenWidth;
    int screenHeight;
    OnChangePageListener pageChangeListener;
    private float downX, downY;
    private VelocityTracker velocityTracker;
    private int activePointerId; // 触摸点的pointID
    /**
     * Set in initMetrics from ViewConfiguration. The minimum is doubled there and multiplied by
     * five again at ACTION_UP.
     */
    private int maxFlingVelocity, minFlingVelocity, touchSlop;
    /**
     * Running sum of dy from onNestedPreScroll, in pixels. It is reset only inside the ACTION_UP
     * branch gated by the BrowserApplication flags, so while any of those flags is set the sum
     * carries over between gestures.
     */
    int scrollDistance=0;
    /**
     * Absolute horizontal speed in pixels per second from the latest ACTION_MOVE, capped at
     * maxFlingVelocity.
     */
    private float velocityX=0;

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // 添加滑动事件
        velocityTracker.addMovement(event);
    }

    /**
     * Called only on ACTION_CANCEL; after ACTION_UP the tracker is kept and reused for the next
     * gesture.
     */
    private void resetVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void initMetrics(Context context) {
        scrollHelper = new NestedScrollingParentHelper(this);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // For example, a platform minimum of 50 px/s gives 100 here, and the speed check at
        // ACTION_UP then needs more than 500 px/s.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 2;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw X is in screen coordinates so the edge test can compare it with screenWidth; Y stays
        // local to the view.
        float rawX = ev.getRawX();
        float currentY = ev.getY();
        float moveDistanceX = rawX - downX;
        // Vertical travel is unsigned here for the horizontal-dominance test. The show/hide check
        // below recomputes it with its sign.
        float moveDistanceY = Math.abs(currentY - downY);
        // Every event is fed to the tracker before the switch, so the tracker exists by the time
        // ACTION_MOVE reads it.
        trackVelocity(ev);

        VelocityTracker velocityTracker = this.velocityTracker;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                downX = rawX;
                downY = currentY;
                // Each gesture starts with this flag set. Only an edge swipe whose horizontal
                // travel passes touchSlop clears it at ACTION_UP.
                PathConfig.noHorizontalSwipe=true;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                velocityX = Math.abs(velocityTracker.getXVelocity(activePointerId));
                break;
            case MotionEvent.ACTION_UP:
                // The show/hide logic runs only when all three BrowserApplication flags are false.
                if (!BrowserApplication.enableFlag&&!BrowserApplication.miuiFlag&&!BrowserApplication.isInitialized) {
                    int dist = (int) (currentY - downY);
                    // dist is positive when the finger moved down. Say dpToPx(40) is 120 and
                    // dpToPx(250) is 750. Then scrollDistance 150 or dist -200 gives 0, dist 300
                    // with scrollDistance 0 gives 1, and dist 900 gives neither.
                    if (scrollDistance > BrowserUtils.dpToPx( 40) || dist < -BrowserUtils.dpToPx( 40)) {
                        if (showHideListener != null) {
                            showHideListener.onShowHide(0);
                        }
                    } else if (dist > BrowserUtils.dpToPx( 40) && dist < BrowserUtils.dpToPx( 250)) {
                        if (showHideListener != null) {
                            showHideListener.onShowHide(1);
                        }
                    }
                    scrollDistance = 0;
                }
                // 仅处理从屏幕左右边缘开始的滑动
                if (downX <= BrowserUtils.dpToPx( 20) || (screenWidth - downX) <= BrowserUtils.dpToPx( 20)) {
                    // This is judged before the speed checks, so even a slow edge swipe that is
                    // mostly horizontal clears noHorizontalSwipe.
                    if (Math.abs(moveDistanceX) > touchSlop && Math.abs(moveDistanceX) > moveDistanceY) {
                        PathConfig.noHorizontalSwipe = false;
                    }
                    if (velocityTracker != null) {
                        // 忽略从顶部区域开始的触摸
                        if (downY < BrowserUtils.dpToPx( 80)) {
                            break;
                        }
                        // A page change needs a speed strictly between minFlingVelocity * 5 and
                        // maxFlingVelocity. Since velocityX is capped at maxFlingVelocity, a swipe
                        // at the cap is refused as well.
                        if (minFlingVelocity * 5 >= velocityX || velocityX >= maxFlingVelocity) {
                            break;
                        }
                        // A leftward swipe (moveDistanceX < 0) reports 0 when
                        // PathConfig.canSwipeLeft allows it; a rightward one reports 1 under
                        // canSwipeRight. pageChangeListener is called without a null check, so it
                        // must be set before such a swipe.
                        if (Math.abs(moveDistanceX) > touchSlop && Math.abs(moveDistanceX) > moveDistanceY && moveDistanceX < 0) {
                            if (downY < BrowserUtils.dpToPx( 80)) {
                                break;
                            }
                            if (PathConfig.canSwipeLeft) {
                                pageChangeListener.onChangePage(0);
                                // Returning here skips super.dispatchTouchEvent, so the children
                                // never receive this ACTION_UP.
                                return true;
                            }
                        } else if (Math.abs(moveDistanceX) > touchSlop && Math.abs(moveDistanceX) > moveDistanceY && moveDistanceX > 0) {
                            if (downY < BrowserUtils.dpToPx( 80)) {
                                break;
                            }
                            if (PathConfig.canSwipeRight) {
                                pageChangeListener.onChangePage(1);
                                return true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetVelocityTracker();
                break;
        }
        // An exception from child dispatch is printed, and the event is reported as handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

    }


    public interface OnShowHideListener {
        void onShowHide(int dir);
    }


    public interface OnChangePageListener {
        void onChangePage(int dir);
    }

    public MyNestedScrollParent(Context context) {
        super(context);
        initMetrics(context);
    }

    public MyNestedScrollParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMetrics(context);
    }

    public int getNestedScrollAxes() {
        // Reports no axes, whatever the helper recorded in onNestedScrollAccepted.
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Layout contract: child 0 must be a RelativeLayout and child 1 a FrameLayout, or these
        // casts throw during inflation.
        contentLayout = (RelativeLayout) getChildAt(0);
        FrameLayout webViewLayout = (FrameLayout) getChildAt(1);
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered but writes only until it sees a positive height.
                // Heights of 0 and then 300 keep 300 for good, even if the child later resizes.
                if (contentHeight <= 0) {
                    contentHeight = contentLayout.getMeasuredHeight();
                }
            }
        });
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // Accepts every axis from every child, so each of their scrolls reaches onNestedPreScroll.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        scrollHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // Adds dy without writing to consumed, so the child still scrolls the whole distance. The
        // sign of the sum follows the sign of dy.
        scrollDistance=scrollDistance + dy;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        scrollHelper.onStopNestedScroll(target);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Both fling hooks return false, leaving flings to the child.
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        // With contentHeight 300, scrollTo(0, 450) goes to 300 and scrollTo(0, -20) goes to 0.
        // Before the first positive measurement contentHeight is 0, so every y becomes 0.
        y = y < 0 ? 0 : y;
        y = y > contentHeight ? contentHeight : y;
        super.scrollTo(x, y);
    }

    public void setOnChangePageCallback(OnChangePageListener onChangePageListener) {
        pageChangeListener = onChangePageListener;
    }

    public void setOnShowHideAnimationCallback(OnShowHideListener onShowHideListener) {
        showHideListener = onShowHideListener;
    }
}
