/*
 * Keeps the open tabs in insertion order, capped by a limit read once from the controller's
 * getTabLimit, and tracks the current one by index, with -1 meaning none. Each add method returns
 * null once the cap is reached and appends the new tab; addTabAt and restoreTab also give it a
 * ViewFlipper, createTab only when incognito. Switching deactivates the current tab, then
 * activates and resumes the new one. Removal reports the tab's index to the reader fragment,
 * recomputes the current index and tells the host.
 */
package com.cy.browser.core.controller;

import android.os.Bundle;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class TabList {
    private final BrowserController host;
    private ArrayList<Tab> tabs;
    /**
     * Also the initial list capacity.
     */
    private int MAX_TAB_COUNT;
    private int currentIndex = -1;

    public TabList(BrowserController browser) {
        this.host = browser;
        MAX_TAB_COUNT = browser.getTabLimit();
        tabs = new ArrayList<>(MAX_TAB_COUNT);
    }

    Tab addEmptyTab(boolean incognito) {
        return restoreTab(null, incognito);
    }

    /**
     * With notify false, selecting the tab that is already current (including null when none is
     * current) returns true and changes nothing. Otherwise the current tab is deactivated first,
     * and a null tab then leaves none current and returns false.
     */
    private boolean selectTab(Tab tab, boolean notify) {
        Tab current = getTab(currentIndex);
        if (current == tab && !notify) {
            return true;
        }
        if (current != null) {
            current.deactivate();
            currentIndex = -1;
        }
        if (tab == null) {
            return false;
        }
        // A tab missing from the list gets -1, so it is activated while no tab is recorded as
        // current.
        currentIndex = tabs.indexOf(tab);
        // A tab from createTab without incognito has no flipper, so one is made on first
        // activation.
        if (tab.getFlipper() == null) {
            tab.setFlipper(createFlipper());
        }
        tab.activate();
        tab.resume();
        return true;
    }

    private ViewFlipper createFlipper() {
        return new ViewFlipper(this.host.getContext());
    }

    Tab addTabAt(String url, int index) {
        if (!canAddTab()) {
            return null;
        }
        ViewFlipper flipper = new ViewFlipper(this.host.getActivity());
        // 创建 Tab 并附加 ViewFlipper
        Tab tab = new Tab(this.host, url, true);
        // index is handed to attachFlipper; the tab itself always goes at the end of the list.
        tab.attachFlipper(flipper, index);
        this.tabs.add(tab);
        return tab;
    }

    public int indexOfTab(Tab tab) {
        if (tab == null) {
            return -1;
        }
        return this.tabs.indexOf(tab);
    }

    public Tab getTab(int position) {
        if (position < 0 || position >= this.tabs.size()) {
            return null;
        }
        return this.tabs.get(position);
    }

    Tab restoreTab(Bundle savedInstanceState, boolean privateMode) {
        int size = this.tabs.size();
        if (!canAddTab()) {
            return null;
        }
        ViewFlipper flipper = new ViewFlipper(this.host.getActivity());
        // 创建 Tab 并附加 ViewFlipper
        Tab tab = new Tab(this.host, null, true);
        tab.setFlipper(flipper);
        this.tabs.add(tab);
        return tab;
    }

    /**
     * Only switches to the tab at position and returns true; the tab stays in the list. Out of
     * range returns false.
     */
    public boolean closeTabAt(int position) {
        Tab tab = getTab(position);
        if (tab == null) {
            return false;
        }
        switchTo(tab);
        return true;
    }

    public boolean removeTab(Tab tab) {
        if (tab == null) {
            return false;
        }
        // The current tab is read before removal because removing shifts later indices. Example:
        // tabs [A,B,C] with C current at 2; removing A leaves C current at 1.
        Tab newTab = getCurrentTab();
        // Receives the index the tab had before it is removed.
        host.getBrowserMenu().removePageInfo(this.tabs.indexOf(tab));
        this.tabs.remove(tab);
        if (newTab != tab) {
            this.currentIndex = indexOfTab(newTab);
        } else {
            tab.deactivate();
            this.currentIndex = -1;
        }
        // Runs after the index is fixed, whether or not the removed tab was current.
        tab.destroy();
        host.onTabRemoved(tab);
        return true;
    }

    public boolean canAddTab() {
        return this.MAX_TAB_COUNT > this.tabs.size();
    }

    public boolean switchTo(Tab tab) {
        return selectTab(tab, false);
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public int getCount() {
        return getTabCount();
    }

    public int getTabCount() {
        return this.tabs.size();
    }

    /**
     * Returns the list itself, so changes made through it skip canAddTab.
     */
    public List<Tab> getTabs() {
        return this.tabs;
    }

    public Tab createTab(String url, boolean incognito, boolean showFlipper) {
        if (!canAddTab()) {
            return null;
        }
        Tab tab = new Tab(this.host, url, showFlipper);
        if (incognito) tab.setFlipper(new ViewFlipper(this.host.getActivity()));

        this.tabs.add(tab);
        return tab;
    }

    public Tab getCurrentTab() {
        return getTab(currentIndex);
    }

}
