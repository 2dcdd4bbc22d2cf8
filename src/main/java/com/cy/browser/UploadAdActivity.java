/*
 * Shows a fixed page in a WebView with scrollbars hidden and fit-to-width layout. It also displays
 * the "curl" extra from the starting intent as text, and the back button closes the screen.
 */
package com.cy.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.adblockplus.libadblockplus.R;

public class UploadAdActivity extends RootActivity implements View.OnClickListener {
    private String curl;
    private WebView webView;

    private void loadAdPage() {
        String searchUrl = "http://server.example/image/shield_ad_sure.html";
        WebSettings settings = webView.getSettings();
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Wide viewport together with overview mode scales the page to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(searchUrl);
    }

    @Override
    public int getLayoutId() {
        return 2131558476;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // curl is null when the extra is missing, and setText then shows empty text.
        curl = intent.getStringExtra("curl");
        ImageView backBtn = (ImageView) findViewById(R.id.rel_back);
        TextView tvUrl = (TextView) findViewById(R.id.tv_cur_url);
        webView = (WebView) findViewById(R.id.web_view);
        // The page loaded is always the same fixed address; curl is only displayed, never loaded.
        loadAdPage();
        tvUrl.setText(curl);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_back) {
            finish();
        }
    }
}
