/*
 * Starts an activity that shows a retry/cancel dialog, reports the choice to a listener passed
 * through a static field, and then finishes.
 */
package com.cy.browser.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.jx.privatebrowser.R;

/**
 * Told when a reward video failed to load: offers to try again or give up. The listener of the
 * last show call gets the answer.
 */
public class RewardFailPromptActivity extends Activity {
    /**
     * Static so the started activity can reach it; each show call replaces the previous listener.
     */
    private static FailPromptListener pendingListener;
    private boolean answered;

    public interface FailPromptListener {
        void onRetry();

        void onCancel();
    }

    public static void show(Activity activity, FailPromptListener listener) {
        pendingListener = listener;
        activity.startActivity(new Intent(activity, RewardFailPromptActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(R.string.reward_fail_prompt)
                .setPositiveButton(R.string.jz_layout_std_load_video_timeout_layout_text_click_retry, (d, w) -> answer(true))
                .setNegativeButton(R.string.common_cancle, (d, w) -> answer(false))
                .setOnCancelListener(d -> answer(false))
                .show();
    }

    private void answer(boolean retry) {
        // The buttons and the cancel listener can each call this; only the first answer counts.
        if (answered) return;
        answered = true;
        FailPromptListener listener = pendingListener;
        // Cleared before delivery so no later instance of this screen reports to the same
        // listener.
        pendingListener = null;
        finish();
        // The screen finishes even when no listener is waiting.
        if (listener == null) return;
        if (retry) listener.onRetry();
        else listener.onCancel();
    }
}
