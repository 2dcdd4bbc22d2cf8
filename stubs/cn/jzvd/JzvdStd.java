// Stand-in for cn.jzvd.JzvdStd of the modified JiaoZiVideoPlayer 7.x build: the standard player
// UI over Jzvd (title bar, bottom bar, loading, poster, retry and replay, controls that hide after
// a delay). Members carry JiaoZiVideoPlayer's names
// (the build's own additions keep its names).
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jx.privatebrowser.R;

import java.util.Timer;
import java.util.TimerTask;

public class JzvdStd extends Jzvd {

    public static Timer DISMISS_CONTROL_VIEW_TIMER;

    public ImageView backButton;
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;
    public TextView titleTextView;
    public ImageView posterImageView;
    public ImageView tinyBackImageView;
    public LinearLayout batteryTimeLayout;
    public TextView videoCurrentTime;
    public TextView replayTextView;
    public TextView clarity;
    public PopupWindow clarityPopWindow;
    public TextView mRetryBtn;
    public LinearLayout mRetryLayout;
    public DismissControlViewTimerTask mDismissControlViewTimerTask;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        batteryTimeLayout = findViewById(R.id.battery_time_layout);
        bottomProgressBar = findViewById(R.id.bottom_progress);
        titleTextView = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        posterImageView = findViewById(R.id.thumb);
        loadingProgressBar = findViewById(R.id.loading);
        tinyBackImageView = findViewById(R.id.back_tiny);
        videoCurrentTime = findViewById(R.id.video_current_time);
        replayTextView = findViewById(R.id.replay_text);
        clarity = findViewById(R.id.clarity);
        mRetryBtn = findViewById(R.id.retry_btn);
        mRetryLayout = findViewById(R.id.retry_layout);
        for (View v : new View[]{posterImageView, backButton, tinyBackImageView, clarity, mRetryBtn}) {
            if (v != null) v.setOnClickListener(this);
        }
    }

    @Override
    public void setUp(JZDataSource dataSource, int screen, Class mediaClass) {
        super.setUp(dataSource, screen, mediaClass);
        if (titleTextView != null) titleTextView.setText(dataSource.title);
        if (screen == SCREEN_FULLSCREEN) {
            setScreenFullscreen();
        } else {
            setScreenNormal();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.thumb) {
            // A missing URL makes the thumb click return silently in this stub, unlike
            // JiaoZiVideoPlayer's JzvdStd, which first shows a no-URL toast.
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) return;
            if (state == STATE_NORMAL) {
                clickStart();
            } else if (state == STATE_AUTO_COMPLETE) {
                onClickUiToggle();
            }
        } else if (id == R.id.surface_container) {
            startDismissControlViewTimer();
        } else if (id == R.id.back) {
            backPress();
        } else if (id == R.id.back_tiny) {
            clearFloatScreen();
        } else if (id == R.id.retry_btn) {
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) return;
            String url = jzDataSource.getCurrentUrl().toString();
            if (!url.startsWith("file") && !url.startsWith("/") && !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                showWifiDialog();
                return;
            }
            startVideo();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        changeUiToNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        changeUiToPreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        changeUiToPlayingClear();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        changeUiToPauseShow();
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        changeUiToError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        changeUiToComplete();
        cancelDismissControlViewTimer();
        if (bottomProgressBar != null) bottomProgressBar.setProgress(100);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (progress != 0 && bottomProgressBar != null) bottomProgressBar.setProgress(progress);
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        if (bufferProgress != 0 && bottomProgressBar != null) bottomProgressBar.setSecondaryProgress(bufferProgress);
    }

    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
        if (bottomProgressBar != null) {
            bottomProgressBar.setProgress(0);
            bottomProgressBar.setSecondaryProgress(0);
        }
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        if (fullscreenButton != null) fullscreenButton.setImageResource(R.drawable.jz_icon_fulldis);
        if (backButton != null) backButton.setVisibility(View.VISIBLE);
        if (tinyBackImageView != null) tinyBackImageView.setVisibility(View.INVISIBLE);
        if (batteryTimeLayout != null) batteryTimeLayout.setVisibility(View.VISIBLE);
        changeStartButtonSize((int) (getResources().getDisplayMetrics().density * 60));
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        if (fullscreenButton != null) fullscreenButton.setImageResource(R.drawable.jz_icon_full);
        if (backButton != null) backButton.setVisibility(View.GONE);
        if (tinyBackImageView != null) tinyBackImageView.setVisibility(View.INVISIBLE);
        if (batteryTimeLayout != null) batteryTimeLayout.setVisibility(View.GONE);
        changeStartButtonSize((int) (getResources().getDisplayMetrics().density * 45));
    }

    public void changeStartButtonSize(int size) {
        if (startButton == null) return;
        ViewGroup.LayoutParams lp = startButton.getLayoutParams();
        lp.width = size;
        lp.height = size;
        startButton.setLayoutParams(lp);
    }

    /** A tap shows or hides the controls. */
    public void onClickUiToggle() {
        if (state == STATE_PREPARING) {
            changeUiToPreparing();
        } else if (state == STATE_PLAYING) {
            if (bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE) changeUiToPlayingClear(); else changeUiToPlayingShow();
        } else if (state == STATE_PAUSE) {
            if (bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE) changeUiToPauseClear(); else changeUiToPauseShow();
        }
    }

    public void changeUiToNormal() {
        setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    public void changeUiToPreparing() {
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    public void changeUiToPlayingShow() {
        setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    public void changeUiToPlayingClear() {
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
    }

    public void changeUiToPauseShow() {
        setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    public void changeUiToPauseClear() {
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
    }

    public void changeUiToComplete() {
        setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    public void changeUiToError() {
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        updateStartImage();
    }

    /** Top bar, bottom bar, start button, loading, poster, bottom progress, retry. */
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        setVis(topContainer, topCon);
        setVis(bottomContainer, bottomCon);
        setVis(startButton, startBtn);
        setVis(loadingProgressBar, loadingPro);
        setVis(posterImageView, posterImg);
        setVis(bottomProgressBar, bottomPro);
        setVis(mRetryLayout, retryLayout);
    }

    private static void setVis(View v, int visibility) {
        if (v != null) v.setVisibility(visibility);
    }

    public void updateStartImage() {
        if (startButton == null) return;
        if (state == STATE_PLAYING) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_icon_stop);
            setVis(replayTextView, View.GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            setVis(replayTextView, View.GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_icon_refresh_bg);
            setVis(replayTextView, View.VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.jz_icon_start_bg);
            setVis(replayTextView, View.GONE);
        }
    }

    /** The build's load-timeout / network tip: shows the retry panel. */
    public void ៛() {
        setVis(mRetryLayout, View.VISIBLE);
    }

    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        DISMISS_CONTROL_VIEW_TIMER = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, 2500);
    }

    public void cancelDismissControlViewTimer() {
        if (DISMISS_CONTROL_VIEW_TIMER != null) DISMISS_CONTROL_VIEW_TIMER.cancel();
        if (mDismissControlViewTimerTask != null) mDismissControlViewTimerTask.cancel();
    }

    /** Hides the bars while playing or paused. */
    public void dissmissControlView() {
        if (state != STATE_NORMAL && state != STATE_ERROR && state != STATE_AUTO_COMPLETE) {
            post(() -> {
                setVis(bottomContainer, View.INVISIBLE);
                setVis(topContainer, View.INVISIBLE);
                setVis(startButton, View.INVISIBLE);
                if (clarityPopWindow != null) clarityPopWindow.dismiss();
                if (screen != SCREEN_TINY) setVis(bottomProgressBar, View.VISIBLE);
            });
        }
    }

    public class DismissControlViewTimerTask extends TimerTask {
        @Override
        public void run() {
            dissmissControlView();
        }
    }
}
