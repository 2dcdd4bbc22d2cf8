/*
 * Builds the ad report page with a "curl" extra and the shield-help page with no extras, checks
 * the text and the page each loads into its WebView, and checks that each page's back control
 * finishes it.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jx.privatebrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ad-help pages: the report page shows the reported address; the shield-help page closes from its back icon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class UploadAdActivityTest {

    @Test
    public void helpPagesLoadAndClose() {
        Intent report = new Intent().putExtra("curl", "https://page.example/ad");
        UploadAdActivity upload = Robolectric.buildActivity(UploadAdActivity.class, report).setup().get();
        // The reported address from the "curl" extra is shown unchanged.
        assertEquals("https://page.example/ad", ((TextView) upload.findViewById(R.id.tv_cur_url)).getText().toString());
        // The shadow WebView records the last loadUrl call without loading anything, so the fixed
        // help-page addresses can be compared as strings.
        assertEquals("http://server.example/image/shield_ad_sure.html",
                shadowOf((WebView) upload.findViewById(R.id.web_view)).getLastLoadedUrl());
        upload.findViewById(R.id.rel_back).performClick();
        assertTrue(upload.isFinishing());

        // Built with no intent extras, so the page it loads does not depend on any input.
        SheildAdActivity shield = Robolectric.buildActivity(SheildAdActivity.class).setup().get();
        assertEquals("http://browser.example/image/shield_ad_cancel.html",
                shadowOf((WebView) shield.findViewById(R.id.webView)).getLastLoadedUrl());
        shield.findViewById(R.id.iv_back).performClick();
        assertTrue(shield.isFinishing());
    }
}
