/*
 * Two static helpers: one sends a web-search intent to the browser screen, the other shows a
 * feedback prompt whose positive button calls back.
 */
package com.tormetra.publiccode.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;

import com.cy.browser.BrowserActivity;

import com.tormetra.publiccode.R;

/** Web actions other screens start: the browser's search, and the offer to send feedback. */
public class WebActionLauncher {

    public interface FeedbackListener {
        void onFeedback();
    }

    /** Opens the browser's search for the page shown (a web-search intent to the browser screen). */
    public static void openSearch(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.setClass(activity, BrowserActivity.class);
        // A null url becomes an empty query, so the extra is always a string.
        intent.putExtra(SearchManager.QUERY, url == null ? "" : url);
        // If the browser screen is already on top, the intent goes to that instance instead of a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Asks whether the user wants to report a problem with the page (mode: 1 video, 4 novel mode);
     * "去反馈" calls the listener, which opens the feedback screen.
     */
    public static AlertDialog openFeedback(Activity activity, String url, int mode, final FeedbackListener listener) {
        // A missing or finishing activity gets no dialog, and the caller gets null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // Mode 4 picks the novel text; every other mode, not only 1, gets the playback text.
        int message = mode == 4 ? R.string.feedback_prompt_novel : R.string.feedback_prompt_play;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.feedback_go, (d, which) -> {
                    // Both buttons close the dialog by themselves; cancel has no handler, so it
                    // only closes it.
                    if (listener != null) {
                        listener.onFeedback();
                    }
                })
                .setNegativeButton(R.string.public_cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
}
