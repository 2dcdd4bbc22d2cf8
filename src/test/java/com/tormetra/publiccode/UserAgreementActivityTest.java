/*
 * Opens the agreement activity with a title and URL in its AgreementInfo extra. It then checks the
 * title bar, the WebView's last loaded URL with JavaScript on, and that the back arrow finishes
 * the activity.
 */
package com.tormetra.publiccode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The agreement page: title bar with the given title, the page URL in its WebView, back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserAgreementActivityTest {

    @Test
    public void showsTitleLoadsUrlAndBackArrowCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementActivity.class);
        // AgreementInfo is a two-element array: the title first, then the page URL.
        intent.putExtra("AgreementInfo", new String[]{"用户协议", "https://127.0.0.1/agreement/user.html"});
        intent.putExtra("isNight", true);
        // setup() takes the activity through create, start and resume, so its views exist.
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.money_back_tv)).getText().toString());
        WebView webView = activity.findViewById(R.id.allagreement_webview);
        // The Robolectric shadow records the URL passed to loadUrl instead of fetching it.
        assertEquals("https://127.0.0.1/agreement/user.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        activity.findViewById(R.id.money_back_iv).performClick();
        assertTrue(activity.isFinishing());
    }
}
