/*
 * Debounces clicks app-wide with one static timestamp. isClickAllowed returns true when at least
 * 500 ms have passed since the last allowed click, or when the clock has moved backwards, and only
 * then moves the timestamp. All callers share that state, so a click on one view can block a click
 * on another within the window.
 */
package com.tormetra.publiccode.util;

import android.content.Context;

/**
 * 点击防抖控制类，用于防止按钮/视图快速重复点击
 * 所有点击防抖逻辑均封装在此处，外部代码只需调用isClickAllowed方法判断是否允许点击
 */
public class ClickThrottle {

    // 存储上一次点击事件的执行时间，默认为0
    private static long lastClickTime = 0;

    /**
     * 判断当前点击事件是否被允许
     * 内部实现防抖逻辑，设置500毫秒的时间间隔，500毫秒内的重复点击将被忽略
     * 若系统时间被修改导致当前时间小于上一次时间，同样允许点击
     *外部调用方式：if (ClickThrottle.isClickAllowed(this)) {}
     * @param context 上下文环境（当前实现未使用）
     * @return true-允许点击，false-忽略当前点击（处于防抖时间间隔内）
     */
    public static boolean isClickAllowed(Context context) {
        boolean allowClick = false;
        try {
            // 获取当前系统时间的毫秒数（修改系统时间可能出现减法为负数的情况）
            long currentClickTime = System.currentTimeMillis();
            // 核心防抖逻辑：
            // 1. 当前时间与上一次时间的差值大于等于500毫秒（即满足防抖时间间隔）
            // 2. 或当前时间小于上一次时间（系统时间被人为修改，为避免异常直接允许点击）
            if (currentClickTime - lastClickTime >= 500 || currentClickTime - lastClickTime < 0) {
                allowClick = true;
                // 更新最后点击时间为当前时间，供下次判断使用
                lastClickTime = currentClickTime;
            }
        } catch (Exception e) {
            // 捕获异常并打印堆栈
            e.printStackTrace();
        }
        // 返回是否允许此次点击
        return allowClick;
    }
}
