/*
 * Builds the auto-read control panel in code and reports the user's choices through
 * AutoReadDialogListener. show() tells the listener to hold before the dialog appears, and tapping
 * a speed updates the highlight and reports the level at once. Back, an outside tap or the
 * continue button cancel the dialog, which reaches onAutoReadStart through the cancel listener.
 * The exit button dismisses without cancelling, so only listener.dismiss() runs. The chosen level
 * stays in speedLevel for the life of this object, so reopening the same instance keeps the
 * highlight.
 */
package com.tormetra.publiccode.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.publiccode.R;

/**
 * The auto-read panel: five speeds (0 slowest .. 4 fastest) and an exit button. While it shows,
 * auto-read is held; closing it (back, outside tap or "继续阅读") goes on reading at the chosen
 * speed; "退出自动阅读" ends auto-read.
 */
public class AutoReadDialog {

    public interface AutoReadDialogListener {
        /** Auto-read ends. */
        void dismiss();

        /** The panel shows: auto-read holds. */
        void show();

        /**
         * Called on every speed tap with the tapped index, 0 to 4, even when that level was
         * already selected.
         */
        void onSpeedSelected(int speedLevel);

        /** The panel closed: auto-read goes on. */
        void onAutoReadStart();
    }

    /**
     * Button labels; their count fixes the number of levels and the size of speedViews.
     */
    private static final String[] SPEEDS = {"1", "2", "3", "4", "5"};

    private final Dialog dialog;
    private final AutoReadDialogListener listener;
    private final TextView[] speedViews = new TextView[SPEEDS.length];
    /**
     * Starts at the middle level, 2, which markSpeed highlights when the panel is first built.
     */
    private int speedLevel = 2;

    public AutoReadDialog(Activity activity, AutoReadDialogListener listener) {
        this.listener = listener;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        // Only cancel fires this, not dismiss, which is how continuing and exiting end up on
        // different listener calls.
        dialog.setOnCancelListener(d -> listener.onAutoReadStart());
        int padding = dp(activity, 12);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText(R.string.auto_read_speed);
        root.addView(title);
        LinearLayout speeds = new LinearLayout(activity);
        speeds.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < SPEEDS.length; i++) {
            // A copy per loop pass, so each click lambda keeps its own level.
            final int level = i;
            TextView speed = new TextView(activity);
            speed.setText(SPEEDS[i]);
            speed.setGravity(Gravity.CENTER);
            speed.setPadding(padding, padding, padding, padding);
            speed.setOnClickListener(v -> selectSpeed(level));
            // Zero width with weight 1 shares the row equally among the five buttons.
            speeds.addView(speed, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            speedViews[i] = speed;
        }
        root.addView(speeds);
        TextView goOn = new TextView(activity);
        goOn.setText(R.string.auto_read_continue);
        goOn.setGravity(Gravity.CENTER);
        goOn.setPadding(padding, padding, padding, padding);
        goOn.setOnClickListener(v -> cancel());
        root.addView(goOn);
        TextView exit = new TextView(activity);
        exit.setText(R.string.auto_read_exit);
        exit.setGravity(Gravity.CENTER);
        exit.setPadding(padding, padding, padding, padding);
        exit.setOnClickListener(v -> {
            // dismiss() skips the cancel listener, so onAutoReadStart does not run when auto-read
            // is being ended.
            dialog.dismiss();
            listener.dismiss();
        });
        root.addView(exit);
        dialog.setContentView(root);
        // Runs after the loop has filled speedViews; an earlier call would hit null entries.
        markSpeed();
    }

    private static int dp(Activity activity, int value) {
        // Converts dp to pixels with the screen density, and the cast truncates, e.g. 12 dp at
        // density 2.75 gives 33.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    private void selectSpeed(int level) {
        speedLevel = level;
        markSpeed();
        listener.onSpeedSelected(level);
    }

    private void markSpeed() {
        for (int i = 0; i < speedViews.length; i++) {
            // Blue for the selected level and dark grey for the rest; every view is repainted, so
            // the old highlight is cleared.
            speedViews[i].setTextColor(i == speedLevel ? Color.parseColor("#3A7EF5") : Color.parseColor("#333333"));
        }
    }

    public void show() {
        // The listener hears about the panel before it appears, so reading is already held while
        // it shows.
        listener.show();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void cancel() {
        // Cancelling runs the cancel listener and so resumes reading.
        dialog.cancel();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
