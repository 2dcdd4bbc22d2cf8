/*
 * Shows an agreement page: a title bar and a WebView that loads a URL passed in the intent, with
 * light or dark colours chosen by an intent flag. onCreate must read the extras before initViews
 * and initWebView, because both use title, url and nightMode. JavaScript alerts from the page
 * appear in a native dialog instead of WebView's default one. Five taps on the title within 1.5 s
 * rewrite the stored city through AppConfigPrefs and raise an alert through the page; that alert's
 * OK button ends the process.
 */
package com.tormetra.publiccode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.AppConfigPrefs;

import java.util.Timer;
import java.util.TimerTask;

/*
*用戶協議
 */
public class UserAgreementActivity extends Activity {
    private RelativeLayout headLayout;
    private LinearLayout agreeLayout;
    private WebView webView;
    private String title;
    private String url;
    private boolean nightMode;
    /**
     * State for the five-tap gesture on the title: the click handler updates it on the UI thread,
     * and a Timer thread also resets it.
     */
    int tapCount = 0;
    long firstTapTime = 0;

    private final WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };
    /**
     * Relies on nightMode and title already being set from the intent.
     */
    private void initViews(){
        headLayout = (RelativeLayout)findViewById(R.id.agreement_page_headlayout);
        agreeLayout = (LinearLayout)findViewById(R.id.user_agree_linearlayout);
        if(nightMode){
            agreeLayout.setBackgroundColor(Color.parseColor("#11141A") );
        }else{
            agreeLayout.setBackgroundColor(Color.parseColor("#ffffff") );
        }
        ImageView moneyBack = (ImageView)findViewById(R.id.money_back_iv);
        moneyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just closes this activity.
                finish();
            }
        });

        headLayout.setBackgroundColor(Color.parseColor(nightMode ? "#11141A" : "#f0f0f0"));
        moneyBack.setImageDrawable(nightMode ? getResources().getDrawable(R.drawable.return_night) : getResources().getDrawable(R.drawable.user_all_agreement_back_selector));

        TextView tv = (TextView)findViewById(R.id.money_back_tv);
        tv.setTextColor(nightMode ? Color.parseColor("#ffffff") : Color.parseColor("#333333"));
        tv.setText(title);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap of a series records its time and schedules a reset after 1500 ms,
                // so an unfinished series expires.
                if (firstTapTime == 0) {
                    firstTapTime = System.currentTimeMillis();
                    Timer doubleTapTimer = new Timer();
                    doubleTapTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            tapCount = 0;
                            firstTapTime = 0;
                            this.cancel();
                        }
                    }, 1500);
                }

                tapCount++;

                // Example: taps at 0, 300, 600, 900 and 1200 ms reach a count of 5 with 1200 ms
                // elapsed, which is within 1500, so the action runs.
                if (tapCount == 5) {
                    if (System.currentTimeMillis() - firstTapTime <= 1500) {
                        // matchesGxbVersion decides which city value is written.
                        if (AppConfigPrefs.matchesGxbVersion(UserAgreementActivity.this)){
                            AppConfigPrefs.setCurrentCity(UserAgreementActivity.this, "其他");
                        }else{
                            AppConfigPrefs.setCurrentCity(UserAgreementActivity.this, "");
                        }
                        // Goes through page JavaScript so that onJsAlert shows the native dialog,
                        // whose OK button exits for this exact message.
                        webView.loadUrl("javascript:alert('你点了5次');");

                    }
                    // reset tap counter
                    tapCount = 0;
                    // Counters reset after the fifth tap whether or not it was fast enough; the
                    // timer from the first tap still fires later and resets them again.
                    firstTapTime = 0;
                }
            }
        });
    }
    private void initWebView(){
        webView = (WebView) findViewById(R.id.allagreement_webview);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            //设置js的alert无效 直接弹出自己的alert
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
                try {

                    AlertDialog.Builder builder = new AlertDialog.Builder(UserAgreementActivity.this);

                    builder.setTitle("提示").setMessage(message)

                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only this exact message, raised by the five-tap gesture,
                                    // ends the process.
                                    if (message.equals("你点了5次")) {
                                        System.exit(0);
                                    }
                                }
                            });

                    // Consumes every key, so Back cannot dismiss the dialog; only OK closes it.
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog,
                                             int keyCode, KeyEvent event)
                        {

                            return true;
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    // Confirms straight away, so the page's alert call returns without waiting for
                    // the user.
                    result.confirm();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true tells WebView the alert is handled, so it shows no dialog of its
                // own.
                return true;
            }

        });
        // Configures the WebView before loadUrl so the first page load already uses these
        // settings.
        configureWebView(webView);

        webView.loadUrl(url);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        Intent intent = this.getIntent();
        // The intent must carry the AgreementInfo array with the title at index 0 and the URL at
        // index 1; a missing array makes onCreate throw.
        String [] agreeArrar = intent.getStringArrayExtra("AgreementInfo");
        nightMode = intent.getBooleanExtra("isNight",false);
        title = agreeArrar[0];
        url = agreeArrar[1];
        initViews();
        initWebView();
    }
    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loads a blank page to stop the current content before the reference is dropped.
            webView.loadUrl("about:blank");
            webView = null;
        }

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

    /**
     * Configure the webview.Override me if you want to change the configuration.
     *
     * @param webview
     *            The webview to configure
     */
    protected void configureWebView(WebView webview) {
        webview.setScrollbarFadingEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setMapTrackballToArrowKeys(false); // use trackball directly
        webview.getSettings().setDisplayZoomControls(false);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport with overview mode lays the page out at full width and then fits it to
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pinch zoom stays available, while the earlier setDisplayZoomControls(false) hides the
        // on-screen zoom buttons.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);

        // setMixedContentMode exists only from API 21, hence the check; in this mode an HTTPS page
        // may load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }
}
