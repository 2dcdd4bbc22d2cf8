/*
 * Shows a rewarded ad behind a loading dialog and reports the outcome through a callback. The
 * public entry points fill in a missing context, activity or callback, then move to the main
 * thread. showLoadingAndReward shows the dialog, waits 100 ms and asks VideoStatsHelper to load
 * the ad. On failure it offers a retry prompt, and a retry restarts the whole flow through
 * showRewardWithCallback.
 */
package com.cy.browser.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cy.browser.utils.VideoStatsHelper;
import com.cy.browser.view.RewardFailPromptActivity;
import com.tormetra.publiccode.view.LoadingDialog;

public final class RewardLoader {

    public static void showReward(Context context, Activity activity, int adType) {
        showRewardWithCallback(context, activity, adType, null);
    }

    /**
     * Falls back to the activity when context is null and returns silently when both are null, so
     * no callback fires in that case. The activity is taken from the context when the context is
     * one. A null callback is replaced by an empty instance, so later code never has to check it.
     */
    public static void showRewardWithCallback(Context context, Activity activity, int adType, RewardCallback callback) {
        if (context == null) context = activity;
        if (context == null) return;

        final Context finalContext = context;
        final Activity finalActivity = (activity != null) ? activity : (context instanceof Activity ? (Activity) context : null);
        final RewardCallback finalCallback = (callback != null) ? callback : new RewardCallback() {};

        // The dialog is built and shown on the main thread, so a call from any other thread is
        // posted to the main looper instead of being run inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showLoadingAndReward(finalContext, finalActivity, adType, finalCallback);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showLoadingAndReward(finalContext, finalActivity, adType, finalCallback));
        }
    }

    private static void showLoadingAndReward(
            final Context context,
            final Activity activity,
            final int adType,
            final RewardCallback callback
    ) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage("正在加载...");
        if (!dialog.isShowing()) dialog.show();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override public void run() {
                VideoStatsHelper.getInstance().loadAd(context, adType, new VideoStatsHelper.ResultCallback() {
                    @Override public void onResult(boolean success, boolean hadPlayedAd) {
                        // The dialog is dismissed before either branch runs, so it never stays up
                        // under the toast or the fail prompt; errors from dismissing are
                        // swallowed.
                        try { dialog.dismiss(); } catch (Exception ignored) {}

                        if (success) {
                            try {
                                // A success without a played ad skips the toast but still grants
                                // the reward.
                                if (hadPlayedAd) {
                                    Toast.makeText(context, "恭喜获得奖励继续", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ignored) {}
                            callback.onRewarded();
                        } else {
                            // With no live activity the prompt cannot be shown, so failure is
                            // reported at once. A retry re-enters the public method with the same
                            // arguments, which opens a new dialog and starts a new ad load.
                            if (activity == null || activity.isFinishing()) {
                                callback.onRewardFailed();
                                return;
                            }
                            RewardFailPromptActivity.show(activity, new RewardFailPromptActivity.FailPromptListener() {
                                @Override public void onRetry() { showRewardWithCallback(context, activity, adType, callback); }
                                @Override public void onCancel() { callback.onRewardFailed(); }
                            });
                        }
                    }
                });
            }
        }, 100);
    }

    /**
     * Both hooks are empty, so a caller overrides only the one it needs.
     */
    public static abstract class RewardCallback {
        public void onRewarded() {}
        public void onRewardFailed() {}
    }
}
