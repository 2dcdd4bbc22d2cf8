/*
 * Declares a tab manager's operations: creating, loading and closing tabs, saving and restoring
 * the session, pausing, resuming and reloading tabs, switching incognito, and exposing the
 * TabList, current tab, title, home URL and browser view.
 */
package com.cy.browser.core.controller;

import android.content.Context;

public interface TabManager {
    void close();

    TabList getTabList();

    Tab createTab(String s, boolean b, boolean b1, boolean b2);

    Tab getCurrentTab();

    void init(Context context);

    void release();

    void saveTabs();

    void closeTab(Tab tab);

    void restoreSession();

    void pauseTabs();

    void refreshAll();

    void resume();

    void closeAll();

    void destroy();

    void resumeTabs();

    void setIncognito(boolean incognito);

    void bindContext(Context context);

    String getCurrentTitle();

    void loadUrlInTab(Tab activeTab, String url);

    BrowserView getBrowserView();

    String getHomeUrl();

    void reloadTabs();
}
