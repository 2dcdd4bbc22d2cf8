/*
 * Declares one callback that takes a view and returns a non-null array of animators for it.
 */
package com.chad.library.u17ae.u17ae.u1000;

import android.animation.Animator;
import android.view.View;

import org.jetbrains.annotations.NotNull;

/** @description:(动画提供者) */
public interface u1000_2 {
    @NotNull
    Animator[] ឮ(@NotNull View view);
}
