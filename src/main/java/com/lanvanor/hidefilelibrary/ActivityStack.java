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
     * Adds a screen (RootActivity does it for every screen of the library as it is created).
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * Drops a screen that is being destroyed.
     */
    public void removeActivity(Activity activity) {
        if (activityStack != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * Matches on simple class name, so activities of different packages with the same simple name
     * are finished too. Removing through the iterator avoids a ConcurrentModificationException.
     * Does nothing when no screen was added.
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
