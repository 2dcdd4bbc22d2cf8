/*
 * Places the adapter's cells in pages of colCount by rowCount. Each page sits one view width to
 * the right of the one before, and one page is shown at a time by scrolling this view sideways.
 * Any adapter change rebuilds every cell through the observer, which also announces pages added or
 * removed and keeps currentPage in range. A touch either drags the content and snaps to a page on
 * release, or, after a long press in editable mode, moves one cell onto another. That reorders the
 * PageAdapter and so triggers a rebuild.
 */
package com.cy.browser.view.mainlable.wight;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import com.cy.browser.listeners.ClickListener;
import com.cy.browser.listeners.SizeListener;
import com.cy.browser.listeners.ToggleListener;
import com.cy.browser.view.lable.adapter.PageAdapter;

/**
 * The home-label editor: the adapter's cells laid out in pages of colCount x rowCount, swiped
 * horizontally page by page. When editable, a long press picks a cell up and dropping it on
 * another cell moves it there (PageAdapter.exchange).
 */
public class ScrollLayout extends ViewGroup {
    private BaseAdapter adapter;
    private int colCount = 4;
    private int rowCount = 4;
    private int currentPage;
    /**
     * This counts the pages already announced to addPageListener; rebuild moves it one step at a
     * time to the number the items need.
     */
    private int pageCount;
    private boolean editable;
    private ToggleListener addPageListener;
    private SizeListener pageChangedListener;
    private ClickListener editModeListener;
    private final Scroller scroller;
    private float downX;
    private float lastX;
    /**
     * This is the adapter index of the cell being dragged, -1 when no drag is in progress;
     * dragView is that cell's view.
     */
    private int dragIndex = -1;
    private View dragView;
    /**
     * These hold the touch-down point, which the dragged cell's translation is measured from.
     */
    private float dragStartX, dragStartY;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setOnAddPage(ToggleListener l) {
        addPageListener = l;
    }

    public void setOnPageChangedListener(SizeListener l) {
        pageChangedListener = l;
    }

    public void setOnEditModeListener(ClickListener l) {
        editModeListener = l;
    }

    public void setColCount(int c) {
        colCount = Math.max(1, c);
        rebuild();
    }

    public void setRowCount(int r) {
        rowCount = Math.max(1, r);
        rebuild();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * The old adapter is unregistered first so that its changes stop rebuilding this view. A null
     * adapter throws here.
     */
    public void setSaAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        rebuild();
    }

    private int pageSize() {
        return colCount * rowCount;
    }

    /** Re-creates the cells from the adapter and reports pages that came or went. */
    private void rebuild() {
        if (adapter == null) {
            return;
        }
        // Every cell is created fresh with a null convertView, so no cell view is recycled here.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View child = adapter.getView(i, null, this);
            final int index = i;
            // The captured index stays correct because any reorder rebuilds all the cells.
            child.setOnLongClickListener(v -> {
                if (!editable) {
                    return false;
                }
                dragIndex = index;
                dragView = child;
                dragView.setAlpha(0.6f);
                if (editModeListener != null) {
                    editModeListener.onClick2();
                }
                return true;
            });
            addView(child);
        }
        // This is ceiling division. 17 items in 4x4 pages need (17 + 15) / 16 = 2 pages, and no
        // items need 0.
        int pages = (adapter.getCount() + pageSize() - 1) / pageSize();
        // Added pages are announced with true in rising order and removed pages with false from
        // the last page down, one call per page.
        while (pageCount < pages) {
            if (addPageListener != null) addPageListener.onToggle(pageCount, true);
            pageCount++;
        }
        while (pageCount > pages) {
            pageCount--;
            if (addPageListener != null) addPageListener.onToggle(pageCount, false);
        }
        // If the shown page no longer exists, the view moves to the new last page, or to page 0
        // when none remain.
        if (currentPage >= Math.max(1, pageCount)) {
            setCurrentPage(Math.max(0, pageCount - 1));
        }
        requestLayout();
    }

    public void reset() {
        setCurrentPage(0);
    }

    public void setCurrentPage(int page) {
        int former = currentPage;
        // The page is clamped to the existing pages. Asking for page 5 of 3 gives 2, and with no
        // pages the result is 0.
        currentPage = Math.max(0, Math.min(page, Math.max(0, pageCount - 1)));
        // The view jumps without animation. Before layout getWidth is 0, and onLayout repeats the
        // scroll with the real width.
        scrollTo(currentPage * getWidth(), 0);
        if (former != currentPage && pageChangedListener != null) {
            pageChangedListener.onSizeChanged(former, currentPage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellW = width / colCount;
        // When the height is unbounded or zero, cells are square; otherwise the height is split
        // evenly among the rows.
        int cellH = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0
                ? cellW : height / rowCount;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
        }
        // A zero height is replaced by rowCount cells, so the view wraps one page.
        setMeasuredDimension(width, height == 0 ? cellH * rowCount : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int page = i / pageSize();
            int inPage = i % pageSize();
            // With colCount 4 and 16 cells per page, child 18 is on page 1, slot 2, so x = width +
            // 2 * cellWidth and y = 0.
            int x = page * width + (inPage % colCount) * child.getMeasuredWidth();
            int y = (inPage / colCount) * child.getMeasuredHeight();
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
        scrollTo(currentPage * width, 0);
    }

    /** The cell index under a point of this view (in its own coordinates), or -1. */
    private int indexAt(float x, float y) {
        if (getWidth() == 0 || getChildCount() == 0) return -1;
        View first = getChildAt(0);
        // Every cell gets the same size in onMeasure, so the first child's size serves for all
        // cells. Math.max(1, ...) avoids a division by zero.
        int cellW = Math.max(1, first.getWidth());
        int cellH = Math.max(1, first.getHeight());
        int col = (int) (x / cellW);
        int row = (int) (y / cellH);
        if (col < 0 || col >= colCount || row < 0 || row >= rowCount) return -1;
        // Touch coordinates leave out the scroll, so they pick a slot on the shown page, and the
        // page offset is added here.
        int index = currentPage * pageSize() + row * colCount + col;
        // A point on an empty slot after the last cell maps to the last cell, so a drop there
        // moves the item to the end.
        return index < getChildCount() ? index : getChildCount() - 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragStartX = ev.getX();
            dragStartY = ev.getY();
        }
        // While a cell is dragged, this view takes every event from the children. Up and cancel
        // are also handed to onTouchEvent here, so the drop is handled even when this is the event
        // being intercepted.
        if (dragIndex >= 0) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                onTouchEvent(ev);
            }
            return true;
        }
        // Otherwise the gesture is taken from the children only once a move strays more than 20 px
        // sideways from the touch-down point.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 20;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claiming the down makes the later moves and the up come to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex >= 0) {
                    dragView.setTranslationX(ev.getX() - dragStartX);
                    dragView.setTranslationY(ev.getY() - dragStartY);
                } else {
                    // The view scrolls by the change since the last event, so the content follows
                    // the finger.
                    scrollBy((int) (lastX - ev.getX()), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragIndex >= 0) {
                    int target = indexAt(ev.getX(), ev.getY());
                    int from = dragIndex;
                    // The cell is put back and the drag state is cleared before exchange, because
                    // exchange rebuilds every view.
                    dragView.setTranslationX(0);
                    dragView.setTranslationY(0);
                    dragView.setAlpha(1f);
                    dragIndex = -1;
                    dragView = null;
                    // Only a PageAdapter can reorder; with any other adapter a drop does nothing.
                    if (target >= 0 && target != from && adapter instanceof PageAdapter) {
                        ((PageAdapter) adapter).exchange(from, target);
                    }
                } else if (getWidth() > 0) {
                    float dx = ev.getX() - downX;
                    int page = currentPage;
                    // A release more than a quarter width from the down point turns the page. On a
                    // 1080 px view, a 300 px drag to the left goes to the next page, and smaller
                    // drags snap back.
                    if (dx < -getWidth() / 4f) page++;
                    else if (dx > getWidth() / 4f) page--;
                    setCurrentPage(page);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
