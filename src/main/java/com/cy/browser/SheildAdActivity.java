/*
 * Shows one fixed web page in a WebView scaled to the screen width, with a back icon that closes
 * the screen.
 */
package com.cy.browser;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import org.adblockplus.libadblockplus.R;

public class SheildAdActivity extends RootActivity implements View.OnClickListener {
    private WebView webView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shield_ad;
    }

    private void initWebView() {

        // Scrollbars are hidden, and the page can still scroll by touch.
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();

        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_DEFAULT uses a cached copy while it is valid and otherwise fetches from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The page is loaded once, when the activity is created, and is not reloaded on resume.
        webView.loadUrl("http://browser.example/image/shield_ad_cancel.html");

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        // The WebView must be found before initWebView, which uses it straight away.
        webView = findViewById(R.id.webView);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
