/*
 * Forwards to VideoStatsHelper.loadAd and turns its two-flag result into a completion callback
 * with no arguments.
 */
package com.tormetra.publiccode.view;

import android.content.Context;

import com.cy.browser.utils.VideoStatsHelper;

/**
 * Shows the ad that comes before leaving the floating player (state 1) or casting from it
 * (state 2), through the app's ad loader, then tells the caller.
 */
public class AdHelper {

    public interface AdCallback {
        void onAdCompleted();
    }

    public static void showAd(Context context, int state, AdCallback callback) {
        // canContinue and isLoad are ignored, so the callback fires the same way for every result
        // loadAd reports.
        VideoStatsHelper.getInstance().loadAd(context, state, (canContinue, isLoad) -> {
            if (callback != null) {
                callback.onAdCompleted();
            }
        });
    }
}
