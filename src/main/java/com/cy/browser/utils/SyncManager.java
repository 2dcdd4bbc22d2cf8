/*
 * Gives one shared sync object with an in-memory on/off flag, answers sync requests from the login
 * state alone, and builds request signatures by hashing the user id, the request type and an app
 * string resource.
 */
package com.cy.browser.utils;

import android.content.Context;

import com.cy.browser.BrowserApplication;
import com.jx.privatebrowser.R;
import com.lanvanor.hidefilelibrary.promotion.MD5Util;
import com.tormetra.publiccode.callback.ResultCallback;

/**
 * Bookmark cloud sync of the logged-in user, and the signature of the account requests. The
 * app holds no sync endpoint, so a sync cannot be sent from here: startSync reports 0
 * (nothing synced) to its callback. Automatic sync is switched off after local edits of a
 * logged-in user (setSyncEnabled(false)).
 */
public class SyncManager {
    private static SyncManager instance;
    /**
     * Kept only in memory, so every new process starts with sync on.
     */
    private boolean syncEnabled = true;

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public void setSyncEnabled(boolean enabled) {
        syncEnabled = enabled;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    /** A manual sync of the current user's bookmarks. */
    public void startSync() {
        startSync(0, null, BrowserApplication.getAppContext(), 0);
    }

    /**
     * Starts a sync; type 1 is the sync right after a login, from the screen that opened the
     * login. Only a logged-in user (login type != 0) is synced.
     */
    public void startSync(int type, ResultCallback callback, Context context, int from) {
        // Without a callback the request has no effect.
        if (callback == null) {
            return;
        }
        // A missing context or login type 0 reports -1; any logged-in user gets 0, whatever type
        // and from hold.
        if (context == null || AppPreferences.getUserLoginType(context) == 0) {
            callback.onResult(-1);
            return;
        }
        callback.onResult(0);
    }

    /** The request signature: lower-hex MD5 of "openId|type|token". */
    public String createSign(String openId, String type) {
        String token = BrowserApplication.getAppContext().getString(R.string.tongji_api_token);
        // For openId "u1" and type "2" the hashed text is "u1|2|" followed by the token string.
        return MD5Util.md5(openId + "|" + type + "|" + token);
    }
}
