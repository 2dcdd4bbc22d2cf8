/*
 * Custom view that creates and owns a PageLoader and routes touches to it. Taps and released
 * horizontal drags call nextPage or prevPage, while vertical drags and auto-read ticks move a
 * pixel offset that rolls over into page turns. Drawing is delegated to a PageAnimation, rebuilt
 * on every mode or size change, which asks the loader for pages through PageDrawer.
 * createPageLoader passes the current size without laying out, and each later size change lays the
 * pages out at once.
 */
package com.cy.browser.yuedu.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cy.browser.reader.ReadSettings;
import com.cy.browser.yuedu.page.animation.PageAnimation;
import com.tormetra.publiccode.noveltranscode.FictionBean;

/**
 * Shows the pages a {@link PageLoader} lays out. A tap in the middle third toggles the menu, a tap
 * at the sides turns the page; dragging turns it with the chosen {@link PageAnimation}. In scroll
 * mode the pages run on vertically and auto-read scrolls them.
 */
public class PageView extends View {

    /** Taps the reader panel reacts to. */
    public interface TouchListener {
        void onMenuToggle();

        void onContentTap();

        /** A turn was asked for while the next chapter is still loading. */
        void onLoadingStuck();
    }

    private PageLoader pageLoader;
    private TouchListener touchListener;
    private PageAnimation.Mode mode = PageAnimation.Mode.COVER;
    private PageAnimation animation;
    /**
     * Minimum movement in pixels before a touch counts as a drag instead of a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    /** Drag distance of a page turn in progress (px, positive towards the next page). */
    private float dragOffset;
    /** Scroll position inside the current page in scroll mode (px). */
    private int pageOffset;
    /**
     * Last auto-read interval, kept so the loader's speed callback fires only when the interval
     * changes.
     */
    private int turnInterval;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PageLoader createPageLoader(FictionBean fictionBean, PageLoader.PageLoaderCallback callback, TouchListener listener) {
        touchListener = listener;
        pageLoader = new PageLoader(this, fictionBean, callback);
        // The mode comes from the saved settings; setPageAnimation also resets both offsets.
        setPageAnimation(PageAnimation.Mode.getPageMode(ReadSettings.getInstance().getPageMode()));
        // the caller lays the text out (paginate/jumpTo) once it holds the loader
        pageLoader.setDisplaySize(getWidth(), getHeight(), false);
        return pageLoader;
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    void setPageAnimation(PageAnimation.Mode mode) {
        this.mode = mode;
        // Built with the current size, which is 0 before the first layout; onSizeChanged rebuilds
        // it.
        animation = PageAnimation.create(mode, getWidth(), getHeight());
        dragOffset = 0;
        pageOffset = 0;
        invalidate();
    }

    public PageAnimation.Mode getPageMode() {
        return mode;
    }

    /**
     * One auto-read tick at the given interval (ms): scroll mode moves the text up by one step,
     * so a shorter interval reads faster; at the end of a page the next one follows.
     */
    public void setTurnInterval(int intervalMs) {
        if (intervalMs != turnInterval && pageLoader != null) {
            pageLoader.onTurnIntervalChanged(intervalMs);
        }
        turnInterval = intervalMs;
        if (mode != PageAnimation.Mode.SCROLL || pageLoader == null || getHeight() == 0) {
            return;
        }
        // Each tick scrolls a fortieth of the view height, at least 1 px, e.g. 40 px on a 1600 px
        // view.
        scrollPages(pageOffset + Math.max(1, getHeight() / 40));
    }

    public int getTurnInterval() {
        return turnInterval;
    }

    /** Sets the scroll position inside the current page (scroll mode), kept within the page. */
    public void setPageOffset(int offset) {
        // Clamped to 0..height-1; before layout the height is 0 and only the lower bound applies.
        pageOffset = Math.max(0, getHeight() > 0 ? Math.min(offset, getHeight() - 1) : offset);
        invalidate();
    }

    /** Scrolls by this many pixels in scroll mode, moving on to the next or previous page past the ends. */
    private void scrollPages(int offset) {
        int height = getHeight();
        pageOffset = offset;
        if (pageLoader != null && height > 0) {
            // Each full height scrolled is one page; when the loader cannot turn (end of the text,
            // or waiting), the offset drops to 0, which ends the loop.
            while (pageOffset >= height) {
                if (pageLoader.nextPage()) {
                    pageOffset -= height;
                } else {
                    pageOffset = 0;
                }
            }
            while (pageOffset < 0) {
                if (pageLoader.prevPage()) {
                    pageOffset += height;
                } else {
                    // When the loader cannot go back past the first page, the offset drops to 0,
                    // which ends this loop too.
                    pageOffset = 0;
                }
            }
        }
        invalidate();
    }

    /** Lays the pages out again (after the screen turned), keeping the reading position. */
    public void relayout() {
        requestLayout();
        if (pageLoader != null) {
            pageLoader.refresh();
        }
    }

    public int getPageOffset() {
        return pageOffset;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        animation = PageAnimation.create(mode, w, h);
        if (pageLoader != null) {
            // true lays the pages out at once, because pages for the old size no longer fit.
            pageLoader.setDisplaySize(w, h, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageLoader == null || animation == null) {
            return;
        }
        // Scroll mode adds the live drag to the stored offset; the other modes use the drag alone.
        float offset = mode == PageAnimation.Mode.SCROLL ? pageOffset + dragOffset : dragOffset;
        animation.draw(canvas, pageLoader, offset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageLoader == null) {
            return super.onTouchEvent(event);
        }
        boolean vertical = animation != null && animation.isVertical();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // A positive distance means a drag towards the next page: leftwards, or upwards
                // when the animation is vertical.
                float distance = vertical ? downY - event.getY() : downX - event.getX();
                if (!dragging && Math.abs(distance) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    boolean canTurn = distance > 0 ? pageLoader.hasNextPage() : pageLoader.hasPrevPage();
                    // Horizontal drags with no page to turn to are held at 0, so the page does not
                    // move; vertical drags always follow the finger, and scrollPages limits them
                    // on release.
                    dragOffset = canTurn || vertical ? distance : 0;
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    onTap(event.getX());
                } else if (vertical) {
                    int offset = (int) (pageOffset + dragOffset);
                    dragOffset = 0;
                    scrollPages(offset);
                } else {
                    float distance = downX - event.getX();
                    dragOffset = 0;
                    // A release turns the page only past a fifth of the width, e.g. 216 px on a
                    // 1080 px view; shorter drags snap back.
                    if (Math.abs(distance) > getWidth() / 5f) {
                        turn(distance > 0);
                    }
                    invalidate();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onTap(float x) {
        int width = getWidth();
        // The middle third only toggles the menu; onContentTap is not called.
        if (x > width / 3f && x < width * 2 / 3f) {
            if (touchListener != null) {
                touchListener.onMenuToggle();
            }
            return;
        }
        if (touchListener != null) {
            touchListener.onContentTap();
        }
        if (mode == PageAnimation.Mode.SCROLL) {
            // Scroll mode moves two thirds of the height instead of a full page, e.g. a 1600 px
            // height gives 3200 / 3 = 1066 px.
            scrollPages(pageOffset + (x >= width * 2 / 3f ? getHeight() : -getHeight()) * 2 / 3);
        } else {
            turn(x >= width * 2 / 3f);
        }
    }

    private void turn(boolean next) {
        boolean turned = next ? pageLoader.nextPage() : pageLoader.prevPage();
        // A failed forward turn is reported as stuck loading only when no page is shown, as while
        // waiting for the next chapter or in an empty chapter.
        if (!turned && next && touchListener != null && !pageLoader.isLoaded()) {
            touchListener.onLoadingStuck();
        }
        invalidate();
    }
}
