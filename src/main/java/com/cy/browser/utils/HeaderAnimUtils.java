/*
 * Drives the header position through a single pixel offset: 0 shows the full header and 48 dp
 * hides it. Each step scrolls the scroll parent to that offset and shifts the title bar up by the
 * same amount. Both therefore move together, whether the offset is applied at once or through a
 * ValueAnimator.
 */
package com.cy.browser.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cy.browser.core.controller.Tab;
import com.cy.browser.view.MyNestedScrollParent;
import com.cy.browser.view.TitleBar;

/**
 * Shows and hides the browser's header: the title bar on the root layout slides up out of view
 * while the scroll parent scrolls its 48 dp header space away, and back.
 */
public class HeaderAnimUtils {
    private static final int HEADER_DP = 48;

    /** Brings the header back over the duration (0 = at once). */
    public static void expand(MyNestedScrollParent parent, RelativeLayout root, int duration) {
        animate(parent, root, 0, duration);
    }

    /**
     * Hides the header over the duration (0 = at once); with show the bars are wanted back and
     * the header is brought in instead.
     */
    public static void collapse(MyNestedScrollParent parent, RelativeLayout root, int duration, Tab tab, boolean show) {
        // The hidden target is 48 dp in pixels, for example 144 px at a density of 3.
        animate(parent, root, show ? 0 : BrowserUtils.dpToPx(HEADER_DP), duration);
    }

    /** Sets the header space to dp (48 = full header, 0 = none) without animation. */
    public static void setOffset(MyNestedScrollParent parent, int dp) {
        if (parent == null) return;
        // Converts the wanted header space into a scroll amount: 48 gives a scroll of 0, and 0
        // scrolls away the full 48 dp.
        parent.scrollTo(0, BrowserUtils.dpToPx(HEADER_DP - dp));
    }

    public static void setTopMargin(View view, int dp) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = BrowserUtils.dpToPx(dp);
        // Setting the params again makes the view lay out anew with the new margin.
        view.setLayoutParams(lp);
    }

    private static void animate(MyNestedScrollParent parent, RelativeLayout root, int target, int duration) {
        if (parent == null) return;
        View titleBar = findTitleBar(root);
        // Animates from the current scroll, so a call made during another move starts from where
        // the header is now.
        int start = parent.getScrollY();
        // A zero duration or no distance to cover applies the target directly instead of starting
        // an animator.
        if (duration <= 0 || start == target) {
            apply(parent, titleBar, target);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(start, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> apply(parent, titleBar, (Integer) a.getAnimatedValue()));
        animator.start();
    }

    private static void apply(MyNestedScrollParent parent, View titleBar, int offset) {
        parent.scrollTo(0, offset);
        // The negative translation lifts the bar out of view by exactly the scrolled-away pixels.
        if (titleBar != null) titleBar.setTranslationY(-offset);
    }

    private static View findTitleBar(RelativeLayout root) {
        if (root == null) return null;
        // Only direct children are searched; without a TitleBar only the scroll parent moves.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof TitleBar) return root.getChildAt(i);
        }
        return null;
    }
}
