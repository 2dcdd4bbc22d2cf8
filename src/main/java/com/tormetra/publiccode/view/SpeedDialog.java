/*
 * Builds a small status card in code with one state line and a text button, and keeps the state in
 * a field so it can be set before or after the views exist. setSelectedIndex stores the state and
 * repaints; onCreate, which runs on first show, builds the views and paints whatever was stored.
 * The button runs the caller's Runnable and does not close the dialog.
 */
package com.tormetra.publiccode.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.publiccode.R;

/**
 * The player's download-status dialog: the state of the video's download (downloading, done,
 * failed) and a button to the download list.
 */
public class SpeedDialog extends Dialog {

    /**
     * Null until onCreate runs, which showState checks for.
     */
    private TextView stateView;
    private TextView downloadButton;
    private Runnable onDownloadClick;
    /**
     * Holds a download state code, not a list index.
     */
    private int selectedIndex;

    public SpeedDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView below, which the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        stateView = new TextView(getContext());
        stateView.setTextSize(16);
        stateView.setTextColor(0xFF333333);
        root.addView(stateView);
        downloadButton = new TextView(getContext());
        downloadButton.setText(R.string.speed_view_downloads);
        downloadButton.setTextColor(0xFF2F7CF6);
        downloadButton.setPadding(pad, pad, pad, 0);
        downloadButton.setOnClickListener(v -> {
            // With no Runnable set, a tap does nothing.
            if (onDownloadClick != null) {
                onDownloadClick.run();
            }
        });
        root.addView(downloadButton);
        setContentView(root);
        if (getWindow() != null) {
            // A zero colour is fully transparent, so only the card's white background shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        showState();
    }

    /** The download state: 5 = downloaded, 6 = failed, anything else = downloading. */
    public void setSelectedIndex(int state) {
        selectedIndex = state;
        showState();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnDownloadClick(Runnable onDownloadClick) {
        this.onDownloadClick = onDownloadClick;
    }

    private void showState() {
        // A state set before the first show is stored here and painted later by onCreate.
        if (stateView == null) {
            return;
        }
        // Example: 5 shows the done text, 6 the failed text, and 0 or 7 the downloading text.
        if (selectedIndex == 5) {
            stateView.setText(R.string.speed_video_done);
        } else if (selectedIndex == 6) {
            stateView.setText(R.string.speed_video_failed);
        } else {
            stateView.setText(R.string.speed_video_downloading);
        }
    }
}
