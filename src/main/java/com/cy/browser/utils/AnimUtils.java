/*
 * Runs 250 ms property animations on views. Each visibility helper first cancels any running
 * animation on the view, so a new show or hide takes over from the old one. Hides end by setting
 * GONE and resetting alpha or translation, so the next show starts from a clean state. The icon
 * pair share runIconAnimation, which moves the container between its own centre and the icon's
 * centre while scaling between 0.1 and 1.
 */
package com.cy.browser.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Short show/hide animations of the browser's panels, and the grow/shrink of the in-page video
 * player from and to its floating button.
 */
public class AnimUtils {
    private static final int DURATION = 250;

    /** Told when an animation of animateTextView has ended. */
    public interface AnimListener {
        default void onAnimationEnd(View view) {
        }
    }

    /** Fades the view in (VISIBLE) or out (GONE). */
    public static void animateVisibility(View view, boolean visible) {
        if (view == null) return;
        view.animate().cancel();
        if (visible) {
            // Alpha is reset to 0 only when the view was hidden, so a view that is already
            // showing, or is mid-fade-out, fades back up from its current alpha instead of
            // flashing.
            if (view.getVisibility() != View.VISIBLE) view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            // setListener(null) removes any hide listener left on the view's shared animator,
            // which would otherwise set the view GONE when this fade ends.
            view.animate().alpha(1f).setDuration(DURATION).setListener(null);
        } else {
            if (view.getVisibility() != View.VISIBLE) return;
            view.animate().alpha(0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After fading out, the view is made GONE and its alpha restored to 1, so a
                    // later plain setVisibility(VISIBLE) shows it fully opaque.
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                }
            });
        }
    }

    public static void fadeVisible(View view, boolean visible) {
        animateVisibility(view, visible);
    }

    public static void setVisibleAnimated(View view, boolean visible) {
        animateVisibility(view, visible);
    }

    /** Slides the view up from the bottom edge (visible) or down out of it. */
    public static void slideVisible(View view, boolean visible) {
        if (view == null) return;
        view.animate().cancel();
        // The slide distance is the view's height, or 60 dp when it has not been laid out yet; at
        // density 3.0 that is 180 px.
        float height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().density * 60;
        if (visible) {
            view.setTranslationY(height);
            view.setVisibility(View.VISIBLE);
            view.animate().translationY(0).setDuration(DURATION).setListener(null);
        } else {
            view.animate().translationY(height).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0);
                }
            });
        }
    }

    /** Slides the text view down from the top (visible) or up out of sight, then tells the listener. */
    public static void animateTextView(Context context, TextView view, boolean visible, AnimListener listener) {
        if (view == null) return;
        // The measured height is used, or 48 dp before layout (144 px at density 3.0).
        float height = view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().density * 48;
        view.animate().cancel();
        if (visible) {
            view.setTranslationY(-height);
            view.setVisibility(View.VISIBLE);
        }
        // A hide runs from the current offset to minus the height. The listener is called in both
        // directions, and on a hide only after the view is GONE and reset.
        view.animate().translationY(visible ? 0 : -height).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!visible) {
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0);
                }
                if (listener != null) listener.onAnimationEnd(view);
            }
        });
    }

    /** Shows the view, growing it in from half size. */
    public static void animateIn(View view) {
        if (view == null) return;
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION).setListener(null);
    }

    /** Shows the player's container growing out of the icon. */
    public static void animateFromIcon(View player, View container, View icon, AnimatorListenerAdapter listener) {
        runIconAnimation(container, icon, true, listener);
    }

    /** Shrinks the player's container into the icon and hides it. */
    public static void animateToIcon(View player, View container, View icon, AnimatorListenerAdapter listener) {
        runIconAnimation(container, icon, false, listener);
    }

    private static void runIconAnimation(View container, View icon, boolean grow, AnimatorListenerAdapter listener) {
        if (container == null) {
            // With no container there is nothing to animate, but the listener still gets
            // onAnimationEnd with a null animator, so the caller's follow-up runs.
            if (listener != null) listener.onAnimationEnd(null);
            return;
        }
        float dx = 0, dy = 0;
        if (icon != null) {
            int[] a = new int[2], b = new int[2];
            container.getLocationOnScreen(a);
            icon.getLocationOnScreen(b);
            // The offset runs from the container's centre to the icon's centre in screen pixels. A
            // 1000x600 container at (0, 200) and a 100x100 icon at (900, 1500) give dx = 950 - 500
            // = 450 and dy = 1550 - 500 = 1050.
            dx = b[0] + icon.getWidth() / 2f - (a[0] + container.getWidth() / 2f);
            dy = b[1] + icon.getHeight() / 2f - (a[1] + container.getHeight() / 2f);
        }
        container.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        float from = grow ? 0.1f : 1f, to = grow ? 1f : 0.1f;
        // A grow starts at scale 0.1, shifted onto the icon, and returns to full size at its
        // layout position; a shrink runs the reverse.
        set.playTogether(ObjectAnimator.ofFloat(container, "scaleX", from, to),
                ObjectAnimator.ofFloat(container, "scaleY", from, to),
                ObjectAnimator.ofFloat(container, "translationX", grow ? dx : 0, grow ? 0 : dx),
                ObjectAnimator.ofFloat(container, "translationY", grow ? dy : 0, grow ? 0 : dy));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After a shrink, the container is hidden and its scale and translation are reset,
                // so the next grow or a plain show starts from its layout position.
                if (!grow) {
                    container.setVisibility(View.GONE);
                    container.setScaleX(1f);
                    container.setScaleY(1f);
                    container.setTranslationX(0);
                    container.setTranslationY(0);
                }
                if (listener != null) listener.onAnimationEnd(animation);
            }
        });
        set.start();
    }
}
