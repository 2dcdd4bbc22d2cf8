package com.lanvanor.hidefilelibrary;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 管理类
 */
public class ActivityStack {

    /**
     * Lazily created singleton without synchronization; meant to be called from one thread.
     */
    private static ActivityStack instance;
    /**
     * Activity栈
     */
    private static Stack<Activity> activityStack;

    private ActivityStack() {
    }

    /**
     * 单例
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Matches on simple class name, so activities of different packages with the same simple name
     * are finished too. Removing through the iterator avoids a ConcurrentModificationException.
     * Does nothing when the stack was never created.
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().getSimpleName()
                    .equals(cls.getSimpleName())) {
                activity.finish();
                it.remove();
            }
        }
    }
}
