/*
 * Shows the tab switcher: a swipe-to-dismiss list with one NavTabView row per tab in the TabList.
 * Tapping a row selects that tab through the PhoneUiController, and swiping a row away detaches
 * and removes its tab. Two buttons either open a new tab or return to the tab whose index was
 * saved in AppPreferences. After each change the current index and tab count are written back to
 * AppPreferences, so the saved position follows the list. The adapter reads only its own copy of
 * the tabs, refreshed from the TabList in notifyDataSetChanged, so that call has to follow any
 * removal.
 */
package com.cy.browser.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.cy.browser.core.controller.BrowserController;
import com.cy.browser.core.controller.PhoneUiController;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.core.controller.TabList;
import com.cy.browser.core.controller.TabManager;
import com.cy.browser.utils.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavScreen extends RelativeLayout implements View.OnClickListener {

    /**
     * handleClose casts this to BrowserController to read blankUrl, so the TabManager passed in
     * must be that type or a ClassCastException is thrown.
     */
    private TabManager controller;
    private SwipeDismissListView listView;

    PhoneUiController navigator;

    private TabAdapter adapter;
    private TabList tabModel;
    /**
     * Maps each tab to the thumbnail ImageView of the row last built for it; getView fills it, and
     * a rebuilt row replaces the entry.
     */
    HashMap<Tab, View> tabViews;
    /**
     * Becomes true when the new-tab button is pressed and nothing here resets it; after that, row
     * taps and the back button are ignored.
     */
    private boolean dismissing = false;

    private Context context;

    public NavScreen(Context context, TabManager controller, PhoneUiController phoneUiController) {
        super(context);
        this.context = context;
        this.navigator = phoneUiController;
        this.controller = controller;
        initViews();
    }


    /**
     * If the TabList still has room, creates a tab on the blank URL and selects it, falling back
     * to the home page when that tab has no WebView and printing any exception this raises. If the
     * list is full, shows the toolbar and the home page instead. Incognito is switched off in both
     * cases.
     */
    private void handleClose() {
        if (tabModel.canAddTab()) {
            Tab tab = controller.createTab(((BrowserController) controller).blankUrl, false, true, false);
            selectTab(tab);
            if (tab != null && tab.getWebView() != null) {
            } else {
                try {
                    showHomePage(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            navigator.showToolbar();
            showHomePage(true);
        }
        controller.setIncognito(false);
    }

    private void showHomePage(boolean animate) {
        // Passes index -1 rather than a tab position; every home-page request in this class goes
        // through here.
        navigator.selectTabAt(-1, false, animate);
    }

    private void initViews() {

        LayoutInflater.from(context).inflate(2131558983, this);
        findViewById(2131363861).setOnClickListener(this);

        findViewById(2131363857).setOnClickListener(this);
        listView = (SwipeDismissListView) findViewById(2131363860);
        tabModel = controller.getTabList();
        tabViews = new HashMap<Tab, View>();

        adapter = new TabAdapter(this.context, tabModel);

        listView.setAdapter(adapter);

        // Scrolls so the row above the current tab is at the top, clamped at 0: current index 3
        // gives selection 2, and current index 0 gives 0.
        listView.setSelection(
                tabModel.getCurrentIndex() - 1 < 0 ? 0 : tabModel.getCurrentIndex() - 1);
        // 删除事件
        listView.setOnDismissCallback(new SwipeDismissListView.DismissCallback() {
            @Override
            public void onDismiss(int position) {
                // Detaches the tab before the list changes, while getTab(position) still returns
                // the swiped tab.
                navigator.detachTab(tabModel.getTab(position));
                //最后一个时
                if (tabModel.getTabCount() == 1 && position == 0) {
                    // Removing the only tab empties the list, so handleClose puts a new tab or the
                    // home page in its place, and the preference writes below are skipped.
                    tabModel.removeTab(tabModel.getTab(position));
                    adapter.notifyDataSetChanged();
                    handleClose();
                    return;
                }
                //正在查看的被关闭 跳转到其他tab
                if (tabModel.getCurrentIndex() == position) {
                    // When the swiped tab is the current one, closeTabAt is called on a neighbour
                    // first: the previous tab if it was last, otherwise the next one. For example,
                    // with 4 tabs, swiping current index 3 uses 2, and swiping current index 1
                    // uses 2.
                    if ((tabModel.getTabCount() - 1) == position) {
                        tabModel.closeTabAt(position - 1);
                    } else if (position == 0) {
                        tabModel.closeTabAt(position + 1);
                    } else {
                        tabModel.closeTabAt(position + 1);
                    }
                }
                tabModel.removeTab(tabModel.getTab(position));
                adapter.notifyDataSetChanged();
                // Saved after removal, so the index later read by the back button refers to the
                // shortened list.
                AppPreferences.setCurrentPosition(context, tabModel.getCurrentIndex());
                AppPreferences.setTabCount(context, tabModel.getTabCount());

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dismissing)
                    return;
                selectTab(tabModel.getTab(position));
            }
        });
    }

    /**
     * Looks up the tab's index in the navigator's TabManager. If the tab is not current, calls
     * closeTab on it and then selects that index with animation; if it is already current, shows
     * the home page. It then saves the index and count, and closes and reloads all tabs in that
     * order.
     */
    private void selectTab(Tab tab) {
        int index = navigator.getTabManager().indexOfTab(tab);
        if (tab != navigator.getCurrentTab()) {
            controller.closeTab(tab);
            navigator.selectTabAt(index, false, true);
        } else {
            showHomePage(true);
        }
        AppPreferences.setCurrentPosition(context, index);
        AppPreferences.setTabCount(context, navigator.getTabManager().getTabCount());
        // 一定要关了再开启!!!
        controller.closeAll();
        controller.reloadTabs();
    }

    @Override
    public void onClick(View v) {

        // Cases are the two view ids given this listener in initViews.
        switch (v.getId()) {
            // new tab
            case 2131363857:
                // Set before handleClose, so row taps and back presses that arrive during the
                // switch are dropped.
                dismissing = true;
                handleClose();
                break;
            // back to the saved current tab
            case 2131363861:
                if (dismissing)
                    return;
                // Selects the tab at the index stored by the last selection or dismissal.
                selectTab(tabModel.getTab(AppPreferences.getCurrentPosition(context)));
                break;

            default:
                break;
        }
    }


    // adapter数据
    class TabAdapter extends BaseAdapter {

        /**
         * Copy of the TabList's tabs; getCount and getItem read only this copy, so it lags until
         * notifyDataSetChanged refills it.
         */
        private List<Tab> tabs;

        Context context;

        /**
         * Copies the tabs of the given list once; later changes to the TabList show only after
         * notifyDataSetChanged.
         */
        public TabAdapter(Context context, TabList list) {
            this.context = context;
            if (tabs == null)
                tabs = new ArrayList<>();
            tabs.clear();
            tabs.addAll(list.getTabs());
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Builds a new row on every call without reusing convertView; the listener captures
            // position, so the close button dismisses this row through the list and ends in
            // onDismiss.
            NavTabView view = new NavTabView(NavScreen.this.context, new NavTabView.CloseListener() {

                @Override
                public void close() {
                    listView.dismissItem(position);
                }
            });
            Tab tab = getItem(position);
            view.setWebView(tab);
            tabViews.put(tab, view.thumbnail);
            // Every row except the one at the current index has its placeholder shown.
            if (tabModel.getCurrentIndex() != position) {
                view.showPlaceholder();
            }
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            // Refills the copy from tabModel before the base call makes the list redraw, so counts
            // and items match the TabList again.
            if (tabs == null)
                tabs = new ArrayList<>();
            tabs.clear();
            tabs.addAll(tabModel.getTabs());
            super.notifyDataSetChanged();
        }

        @Override
        public Tab getItem(int position) {
            return tabs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so a tab's id changes when a tab above it is removed.
            return position;
        }

    }
}
