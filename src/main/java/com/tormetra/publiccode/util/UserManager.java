/*
 * Lazily created singleton holding one ResultCallback slot and a list of UserInfo status
 * listeners. Only getInstance is synchronized; setting, adding, removing and notifying are not.
 */
package com.tormetra.publiccode.util;

import com.tormetra.publiccode.callback.ResultCallback;
import com.tormetra.publiccode.listener.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide holder of the account callbacks: the callback the prompt dialog's confirm fires (the
 * user agrees to restore an account pending cancellation) and the account status listeners.
 */
public class UserManager {
    private static UserManager instance;
    /**
     * A single slot: each setCallback overwrites the previous one.
     */
    private ResultCallback callback;
    private final List<UserInfo> listeners = new ArrayList<>();

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /** Replaces the callback; the latest screen that set it gets the result. */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /** Hands a result code to the callback, if one is set. */
    public void notifyCallback(int code) {
        if (callback != null) {
            callback.onResult(code);
        }
    }

    public void addListener(UserInfo listener) {
        // null and duplicates, judged by equals, are ignored, so a screen that registers twice is
        // notified once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Drops a status listener, e.g. when its screen is destroyed. */
    public void removeListener(UserInfo listener) {
        listeners.remove(listener);
    }

    /** Tells every status listener the new account status. */
    public void notifyStatus(int status) {
        // Iterating over a copy lets a listener remove itself or add another during notification
        // without a ConcurrentModificationException.
        for (UserInfo listener : new ArrayList<>(listeners)) {
            listener.onResult(status);
        }
    }
}
