package com.cy.browser.webui;

import com.cy.browser.view.BrowserWebView;

/**
 * Factory for creating WebViews.
 */
public interface WebViewFactory {

    /**
     * Returns a new, fully configured WebView for each call.
     */
    BrowserWebView createWebView();
}
