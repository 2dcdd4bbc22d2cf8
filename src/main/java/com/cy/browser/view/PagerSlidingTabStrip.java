/*
 * Mirrors a ViewPager in a scrollable row of title TextViews and draws a full-width underline plus
 * a moving indicator under the current tab. setViewPager hooks a page-change listener that copies
 * the pager's position and swipe offset into currentPosition and currentOffset, redraws, and
 * passes every event on to the optional delegate. notifyDataSetChanged rebuilds the titles from
 * the adapter, updateTabs restyles them and marks the selected one, and onDraw places the
 * indicator from the two shared fields. The pager needs its adapter before setViewPager, or
 * notifyDataSetChanged must be called again once it has one.
 */
package com.cy.browser.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of page titles over a ViewPager with a sliding indicator under the current one. A tap on
 * a title selects its page. The indicator interval is the gap left at each side of the indicator.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private int currentPosition;
    private float currentOffset;
    private boolean shouldExpand;
    private int textColorResId;
    /**
     * Applied as pixels by updateTabs, not sp.
     */
    private int textSize = 14;
    private int indicatorColor = 0xFF2F80ED;
    /**
     * This and the other sizes, and the size setters below, are in pixels.
     */
    private int indicatorHeight = 6;
    private int indicatorInterval;
    private int underlineHeight = 2;
    private int underlineColor = 0x1A000000;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to the strip's width, so expanded tabs share the whole width.
        setFillViewport(true);
        // Without this the view group would skip onDraw and neither the indicator nor the
        // underline would appear.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Each call adds a further listener to the pager; none is removed.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe, position is the left page of the two in view and positionOffset
                // runs from 0 to 1 towards the next one, which onDraw uses to slide the indicator.
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (delegate != null) delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0;
                // The tabs' selected state follows onPageSelected only, not the swipe offset.
                updateSelection();
                if (delegate != null) delegate.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) delegate.onPageScrollStateChanged(state);
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    /** Rebuilds the titles from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Old tabs are dropped first, so with no pager or no adapter the strip ends up empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int position = i;
            // Captures its own index so a tap selects that page.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // With shouldExpand every tab gets an equal weighted share of the row; otherwise each
            // tab is as wide as its text plus padding.
            LinearLayout.LayoutParams lp = shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tab.setPadding(24, 0, 24, 0);
            tabsContainer.addView(tab, lp);
        }
        // Takes the pager's current page so the indicator starts on it.
        currentPosition = pager.getCurrentItem();
        updateTabs();
    }

    /**
     * Re-applies text size and colours to the titles. The colours are read afresh from their XML
     * in the theme as it is now: Resources would hand back the list resolved before the day/night
     * switch changed the same theme.
     */
    public void updateTabs() {
        ColorStateList textColor = null;
        try {
            // A failed read, or no colour resource set, leaves the current text colours in place.
            if (textColorResId != 0) textColor = ColorStateList.createFromXml(getResources(), getResources().getXml(textColorResId), getContext().getTheme());
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (textColor != null) tab.setTextColor(textColor);
        }
        // Marks the current tab selected so a colour state list can show it.
        updateSelection();
        invalidate();
    }

    private void updateSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == currentPosition);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the whole tab row along the bottom edge.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        View current = tabsContainer.getChildAt(currentPosition);
        // No tab at that position, e.g. before any adapter, leaves only the underline.
        if (current == null) return;
        float left = current.getLeft(), right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Moves both edges towards the next tab by the offset; e.g. tabs at 0..200 and 200..500
        // with offset 0.5 give 100..350, and an interval of 10 then draws 110..340.
        if (next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left + indicatorInterval, height - indicatorHeight, right - indicatorInterval, height, paint);
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Rebuilds the tabs so the new layout params apply; before a pager is set, the value only
        // takes effect at the next rebuild.
        if (pager != null) notifyDataSetChanged();
    }

    public void setTextColorResource(int resId) {
        this.textColorResId = resId;
        // The text size and colour setters restyle the existing tabs at once; the indicator and
        // underline setters only redraw.
        updateTabs();
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabs();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId, getContext().getTheme());
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        this.indicatorHeight = px;
        invalidate();
    }

    public void setIndicatorInteval(int px) {
        this.indicatorInterval = px;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        this.underlineHeight = px;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = getResources().getColor(resId, getContext().getTheme());
        invalidate();
    }
}
