package com.cy.browser.webui;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.JavascriptInterface;

import com.cy.browser.UploadAdActivity;
import com.cy.browser.core.controller.TabManager;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.entity.Bookmark;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.view.BrowserWebView;
import com.cy.browser.view.mainlable.activity.LableActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.FutureTask;

/**
 * The "toApp" object of the browser's pages: the ad report and viewport calls that the app
 * injects, and the home page's search box and labels with their editor.
 */
public class BrowserJsInterface {
    /** The label editor's request; BrowserController reloads the page when it saves. */
    public static final int REQUEST_LABELS = 91;

    private final Activity activity;
    private final BrowserWebView webView;
    private final TabManager controller;

    public BrowserJsInterface(Activity activity, BrowserWebView webView, TabManager controller) {
        this.activity = activity;
        this.webView = webView;
        this.controller = controller;
    }

    @JavascriptInterface
    public void setWebHasViewport(boolean hasViewport) {
        webView.setIsHasViewport(hasViewport);
    }

    /** Opens the ad report page for the page's address. */
    @JavascriptInterface
    public void uploadAdInfo(int type, int position, String userAgent, String url) {
        activity.runOnUiThread(() -> activity.startActivity(new Intent(activity, UploadAdActivity.class).putExtra("curl", url)));
    }

    /**
     * The home page labels, in their saved order, as a JSON array of {title, url, favicon}. Any
     * other page that calls it gets an empty array; the home page is the one that the tabs open
     * (the controller's home url, as Tab.isHomePage reads it).
     */
    @JavascriptInterface
    public String getLables() throws Exception {
        JSONArray labels = new JSONArray();
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // The page's address can only be read on the UI thread; the bridge call comes on another.
        FutureTask<String> page = new FutureTask<>(webView::getUrl);
        activity.runOnUiThread(page);
        if (db != null && controller.getHomeUrl().equals(page.get())) {
            for (Bookmark b : new BookmarkDao(db, activity).getAllBookmarks()) {
                labels.put(new JSONObject().put("title", b.getTitle()).put("url", b.getUrl()).put("favicon", b.getFavicon()));
            }
        }
        return labels.toString();
    }

    /**
     * The home page's search box, by the address bar's rule: an address opens, other text is
     * searched with the chosen engine (the title bar's 访问 and 搜索, as the clipboard strip);
     * nothing typed leaves the page as it is.
     */
    @JavascriptInterface
    public void search(String keyword) {
        if (keyword.isEmpty()) return;
        String method = BrowserUtils.isValidUrl(keyword) ? "访问" : "搜索";
        activity.runOnUiThread(() -> webView.getViewController().getTitleBar().handleJsCommand(method, keyword));
    }

    /** Opens the label editor at the given page of pageSize labels. */
    @JavascriptInterface
    public void editLables(String page, int pageSize) {
        Intent intent = new Intent(activity, LableActivity.class).putExtra("index", page).putExtra("size", pageSize);
        activity.runOnUiThread(() -> activity.startActivityForResult(intent, REQUEST_LABELS));
    }
}
