/*
 * Swaps a ViewPager's private scroller by reflection, so every animated page change takes one
 * fixed duration.
 */
package com.tormetra.publiccode.noveltranscode;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/** Makes a ViewPager turn its pages slowly, with the given interpolator. */
public class PageFlipHelper extends Scroller {
    /**
     * In milliseconds. It overrides whatever duration the pager asks for, for swipes and for
     * setCurrentItem alike.
     */
    private static final int DURATION = 1000;

    public PageFlipHelper(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form would otherwise use Scroller's default duration.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    /** Puts this scroller in place of the pager's own one. */
    public void attachTo(ViewPager viewPager) {
        try {
            // Relies on ViewPager keeping a private field named mScroller. If the field is absent,
            // the exception is only printed and the pager keeps its normal speed.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
