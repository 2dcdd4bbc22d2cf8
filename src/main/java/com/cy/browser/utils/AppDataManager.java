package com.cy.browser.utils;

import android.content.Context;
import android.webkit.CookieManager;

import com.cy.browser.BrowserApplication;
import com.cy.browser.listeners.RefreshListener;
import com.cy.browser.listeners.TextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide data holder: the cache helper (cookies, app cache), the display config whose refresh
 * tells the registered screens to re-apply it (day/night switch), and the listener that receives
 * the WeChat user profile JSON.
 */
public class AppDataManager {
    private static AppDataManager instance;
    private final List<RefreshListener> refreshListeners = new ArrayList<>();
    private final CacheHelper cacheHelper = new CacheHelper();
    private final Config config = new Config();
    private TextListener userInfoListener;

    public static synchronized AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    public CacheHelper getCacheHelper() {
        return cacheHelper;
    }

    public Config getConfig() {
        return config;
    }

    public void registerListener(RefreshListener listener) {
        if (listener != null && !refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    public void unregisterListener(RefreshListener listener) {
        refreshListeners.remove(listener);
    }

    public void setUserInfoListener(TextListener listener) {
        userInfoListener = listener;
    }

    public TextListener getUserInfoListener() {
        return userInfoListener;
    }

    public class Config {
        /** Tells every registered listener to re-apply the display settings. */
        public void refresh() {
            for (RefreshListener listener : new ArrayList<>(refreshListeners)) {
                listener.onRefresh();
            }
        }
    }

    public static class CacheHelper {
        public void clearAllCookies() {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        }

        /** Deletes the app's cache folders (internal and external). */
        public void clearCache() {
            Context context = BrowserApplication.getAppContext();
            CacheUtils.deleteContents(context.getCacheDir());
            CacheUtils.deleteContents(context.getExternalCacheDir());
        }
    }
}
