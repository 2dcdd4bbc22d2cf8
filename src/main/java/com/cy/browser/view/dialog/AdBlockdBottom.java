/*
 * A bottom panel shown over a BrowserWebView while the user marks a page element to block. Its
 * buttons drive the web view: one widens the marked area, one toggles a preview of the block, one
 * turns the mark into a rule and one cancels it. Widen, preview and revoke clicks are only
 * remembered in flags. They are reported as stats events when the panel is closed or a rule is
 * made, and are then cleared.
 */
package com.cy.browser.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.browser.view.BrowserWebView;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.util.ClickLogUtils;
import com.tormetra.publiccode.util.StatsReporter;
import com.tormetra.publiccode.util.TextViewUtils;
import com.tormetra.publiccode.util.ViewImageHelper;

import java.net.URLEncoder;

import com.jx.privatebrowser.R;

public class AdBlockdBottom extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout closeButton;
    private RelativeLayout nextFloorButton;
    private TextView previewButton;
    private TextView shieldButton;
    private BrowserWebView webView;
    private Context context;
    private TextView titleView;

    /**
     * These flags are set by clicks and consumed by reportClicks, so each action counts at most
     * once per close or shield, however often it was pressed.
     */
    boolean nextFloorClicked = false;
    boolean previewClicked = false;
    boolean revokeClicked = false;

    public AdBlockdBottom(Context context, BrowserWebView webView) {
        super(context);
        this.context = context;
        this.webView = webView;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(this.context).inflate(2131558958, this);
        this.closeButton = findViewById(2131364135);
        this.nextFloorButton = findViewById(R.id.next_layout);
        this.previewButton = findViewById(R.id.preview_bt);
        this.shieldButton = findViewById(R.id.shield_bt);
        this.titleView = findViewById(R.id.tv_title);
        // The panel listens to itself, so taps on its background reach onClick and fall to the
        // default branch instead of passing through to the page.
        setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.nextFloorButton.setOnClickListener(this);
        this.previewButton.setOnClickListener(this);
        this.shieldButton.setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // This id is closeButton's. It hides the panel and drops the marked element without
            // making a rule, then flushes the pending click stats.
            case 2131364135:
                ViewImageHelper.setViewVisibility(this, View.GONE);
                this.webView.cancelMarkedElement();
                StatsReporter.reportEvent(this.context, "Ad_shielding_close");
                reportClicks();
                break;
            case R.id.next_layout:
                this.webView.adjustArea();
                nextFloorClicked = true;
                break;
            case R.id.preview_bt:
                // The button's own label holds the preview state, with 预览标识 meaning not
                // previewing. Any other label matches neither branch, and the click does nothing.
                if (this.previewButton.getText().equals("预览标识")) {
                    TextViewUtils.setText(this.previewButton, "撤销预览");
                    ViewImageHelper.setViewVisibility(this.nextFloorButton, View.GONE);
                    ViewImageHelper.setViewVisibility(this.titleView, View.GONE);
                    this.webView.togglePreview(true);
                    previewClicked = true;
                } else if (this.previewButton.getText().equals("撤销预览")) {
                    TextViewUtils.setText(this.previewButton, "预览标识");
                    ViewImageHelper.setViewVisibility(this.nextFloorButton, View.VISIBLE);
                    ViewImageHelper.setViewVisibility(this.titleView, View.VISIBLE);
                    this.webView.togglePreview(false);
                    revokeClicked = true;
                }
                break;
            case R.id.shield_bt:
                // The rule is generated before the panel hides. Any exception from the script
                // call, URL encoding or log send is only printed, because the rule already exists.
                this.webView.generateRuleElement();
                ViewImageHelper.setViewVisibility(this, View.GONE);
                StatsReporter.reportEvent(this.context, "Ad_shielding_shielded");
                reportClicks();
                try {
                    this.webView.runJavascript("toApp.uploadAdInfo(1, 0, navigator.userAgent, document.URL);");
                    String logUrl = ClickLogUtils.getLogUrl(context, "userblockad") + "&url=" + URLEncoder.encode(this.webView.getUrl(), "utf-8");
                    HttpSender.send(context, logUrl);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                break;
        }
    }

    /**
     * Emits one event per set flag and resets that flag, so the next session starts with all three
     * false.
     */
    void reportClicks(){
        if (nextFloorClicked) {
            nextFloorClicked = false;
            StatsReporter.reportEvent(this.context, "Ad_shielding_nextfloor");
        }
        if (previewClicked) {
            previewClicked = false;
            StatsReporter.reportEvent(this.context, "Ad_shielding_preview");
        }
        if (revokeClicked) {
            revokeClicked = false;
            StatsReporter.reportEvent(this.context, "Ad_shielding_revoke");
        }

    }

}
