/*
 * Builds the feedback screen with Robolectric and checks it through the shadow WebView: the URL it
 * loads, the JavaScript bridge registered as toApp, and how its WebViewClient routes links. The
 * feedback flag in AppPreferences is the shared state: opening the screen clears it and the bridge
 * sets it again.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.RuntimeEnvironment;

import com.cy.browser.utils.AppPreferences;
import com.jx.privatebrowser.R;
import com.tormetra.publiccode.util.AppConfigPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** Feedback: the page loads the feedback URL; its toApp bridge answers the parameters and records the feedback state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class FeedBackActivityTest {

    @Test
    public void loadsFeedbackPageAndAnswersBridge() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The flag is set first, so finding it false after setup shows that the screen itself
        // cleared it.
        AppPreferences.setFeedback(context, true);
        // The recentlyurl extra is echoed back in the bridge's parameter JSON along with the
        // package name.
        Intent intent = new Intent(context, FeedBackActivity.class).putExtra("recentlyurl", "https://page.example/a");
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        // Opening the page resets the state until the page reports a sent feedback.
        assertFalse(AppPreferences.isFeedback(context));

        WebView webView = screen.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        // getLastLoadedUrl shows what the WebView was asked to load without any network access.
        assertEquals(AppConfigPrefs.getFeedbackUrl(context), shadow.getLastLoadedUrl());

        // The bridge is the object registered under the name toApp; casting it to
        // FeedBackJsInterface lets the test call it as page script would.
        FeedBackActivity.FeedBackJsInterface bridge = (FeedBackActivity.FeedBackJsInterface) shadow.getJavascriptInterface("toApp");
        JSONObject params = new JSONObject(bridge.getFeedBacParam());
        assertEquals("https://page.example/a", params.getString("recentlyurl"));
        assertEquals(context.getPackageName(), params.getString("packagename"));
        // Calling setFeedbackState, as the page would after a sent feedback, sets the flag back to
        // true.
        bridge.setFeedbackState();
        assertTrue(AppPreferences.isFeedback(context));
    }

    @Test
    public void linkToAnotherHostOpensInTheBrowser() {
        Context context = RuntimeEnvironment.getApplication();
        // Built without extras, because only the client's link routing is under test here.
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        WebView webView = screen.findViewById(R.id.webview);
        WebViewClient client = webView.getWebViewClient();
        String page = AppConfigPrefs.getFeedbackUrl(context);

        // A page of the feedback host loads in place; a link to another host leaves this page.
        assertFalse(client.shouldOverrideUrlLoading(webView, page + "?tab=2"));
        // Returning false lets the WebView load the page itself, and no activity is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Returning true keeps the WebView from loading the link; the screen starts
        // BrowserActivity with the link in its url extra instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://sdk.example/privacy.html"));
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://sdk.example/privacy.html", browser.getStringExtra("url"));
    }
}
