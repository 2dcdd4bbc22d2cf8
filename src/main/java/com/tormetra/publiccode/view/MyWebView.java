/*
 * A WebView that turns on DOM storage in both constructors, so pages relying on localStorage or
 * sessionStorage work whether the view is built in code or from a layout.
 */
package com.tormetra.publiccode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The WebView the novel mode loads pages in off screen (e.g. the catalogue it scrapes). */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
        getSettings().setDomStorageEnabled(true);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDomStorageEnabled(true);
    }
}
