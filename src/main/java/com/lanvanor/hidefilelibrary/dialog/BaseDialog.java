/*
 * Template for animated dialogs built on the parent BaseDialog. onCreate sets the subclass layout
 * and then calls initViews, so the views exist before subclass code looks them up. show calls the
 * parent show first, so the window is up before the show animator starts. dismiss puts off the
 * real dismissal until the dismiss animator ends, and a flag stops a second animation from
 * starting in the meantime.
 */
package com.lanvanor.hidefilelibrary.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the vault's dialogs: the content is getLayoutId(), set up by initViews() when the
 * dialog is first created; the animators the subclass gives (or none) run on show and before
 * dismiss.
 */
public abstract class BaseDialog extends com.tormetra.publiccode.view.BaseDialog {
    protected Context mContext;
    /**
     * True from the start of the dismiss animator until it ends; any dismiss call made in that
     * time returns at once.
     */
    private boolean dismissing;

    public BaseDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract AnimatorSet getShowAnimator();

    protected abstract AnimatorSet getDismissAnimator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    @Override
    public void show() {
        super.show();
        AnimatorSet animator = getShowAnimator();
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void dismiss() {
        AnimatorSet animator = getDismissAnimator();
        // With no animator, or a dialog that is already hidden, there is nothing to animate, so
        // the parent dismisses straight away.
        if (animator == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        // The listener dismisses through the parent only when the animation ends, which keeps the
        // window up while it plays.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissing = false;
                BaseDialog.super.dismiss();
            }
        });
        animator.start();
    }
}
