// Stand-in for cn.jzvd.JzvdStd of the modified JiaoZiVideoPlayer 7.x build: the standard player
// UI over Jzvd (title bar, bottom bar, loading, poster, retry and replay, controls that hide after
// a delay). Members keep the build's obfuscated names as the app calls them.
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

    /** DISMISS_CONTROL_VIEW_TIMER. */
    public static Timer ν;

    /** backButton. */
    public ImageView ന;
    /** bottomProgressBar. */
    public ProgressBar ഇ;
    /** loadingProgressBar. */
    public ProgressBar Ꮞ;
    /** titleTextView. */
    public TextView 䄡;
    public ImageView posterImageView;
    public ImageView tinyBackImageView;
    /** batteryTimeLayout. */
    public LinearLayout ᇇ;
    public TextView videoCurrentTime;
    /** replayTextView. */
    public TextView ネ;
    public TextView clarity;
    /** clarityPopWindow. */
    public PopupWindow ᐤ;
    /** mRetryBtn. */
    public TextView ज;
    /** mRetryLayout. */
    public LinearLayout ק;
    /** mDismissControlViewTimerTask. */
    public DismissControlViewTimerTask ᦥ;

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
        ᇇ = findViewById(R.id.battery_time_layout);
        ഇ = findViewById(R.id.bottom_progress);
        䄡 = findViewById(R.id.title);
        ന = findViewById(R.id.back);
        posterImageView = findViewById(R.id.thumb);
        Ꮞ = findViewById(R.id.loading);
        tinyBackImageView = findViewById(R.id.back_tiny);
        videoCurrentTime = findViewById(R.id.video_current_time);
        ネ = findViewById(R.id.replay_text);
        clarity = findViewById(R.id.clarity);
        ज = findViewById(R.id.retry_btn);
        ק = findViewById(R.id.retry_layout);
        for (View v : new View[]{posterImageView, ന, tinyBackImageView, clarity, ज}) {
            if (v != null) v.setOnClickListener(this);
        }
    }

    @Override
    public void setUp(JZDataSource dataSource, int screen, Class mediaClass) {
        super.setUp(dataSource, screen, mediaClass);
        if (䄡 != null) 䄡.setText(dataSource.㵻);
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
            if (jzDataSource == null || jzDataSource.က.isEmpty() || jzDataSource.㵻() == null) return;
            if (state == STATE_NORMAL) {
                clickStart();
            } else if (state == STATE_AUTO_COMPLETE) {
                ᦥ();
            }
        } else if (id == R.id.surface_container) {
            ኋ();
        } else if (id == R.id.back) {
            backPress();
        } else if (id == R.id.back_tiny) {
            clearFloatScreen();
        } else if (id == R.id.retry_btn) {
            if (jzDataSource == null || jzDataSource.က.isEmpty() || jzDataSource.㵻() == null) return;
            String url = jzDataSource.㵻().toString();
            if (!url.startsWith("file") && !url.startsWith("/") && !JZUtils.Ẇ(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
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
        ന();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        ν();
        Ї();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        Ꮞ();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        changeUiToComplete();
        Ї();
        if (ഇ != null) ഇ.setProgress(100);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (progress != 0 && ഇ != null) ഇ.setProgress(progress);
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        if (bufferProgress != 0 && ഇ != null) ഇ.setSecondaryProgress(bufferProgress);
    }

    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
        if (ഇ != null) {
            ഇ.setProgress(0);
            ഇ.setSecondaryProgress(0);
        }
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        if (fullscreenButton != null) fullscreenButton.setImageResource(R.drawable.jz_icon_fulldis);
        if (ന != null) ന.setVisibility(View.VISIBLE);
        if (tinyBackImageView != null) tinyBackImageView.setVisibility(View.INVISIBLE);
        if (ᇇ != null) ᇇ.setVisibility(View.VISIBLE);
        䂿((int) (getResources().getDisplayMetrics().density * 60));
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        if (fullscreenButton != null) fullscreenButton.setImageResource(R.drawable.jz_icon_full);
        if (ന != null) ന.setVisibility(View.GONE);
        if (tinyBackImageView != null) tinyBackImageView.setVisibility(View.INVISIBLE);
        if (ᇇ != null) ᇇ.setVisibility(View.GONE);
        䂿((int) (getResources().getDisplayMetrics().density * 45));
    }

    /** changeStartButtonSize. */
    public void 䂿(int size) {
        if (startButton == null) return;
        ViewGroup.LayoutParams lp = startButton.getLayoutParams();
        lp.width = size;
        lp.height = size;
        startButton.setLayoutParams(lp);
    }

    /** onClickUiToggle: a tap shows or hides the controls. */
    public void ᦥ() {
        if (state == STATE_PREPARING) {
            changeUiToPreparing();
        } else if (state == STATE_PLAYING) {
            if (bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE) ന(); else ഇ();
        } else if (state == STATE_PAUSE) {
            if (bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE) խ(); else ν();
        }
    }

    public void changeUiToNormal() {
        㱖(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        ȑ();
    }

    public void changeUiToPreparing() {
        㱖(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        ȑ();
    }

    /** changeUiToPlayingShow. */
    public void ഇ() {
        㱖(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        ȑ();
    }

    /** changeUiToPlayingClear. */
    public void ന() {
        㱖(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
    }

    /** changeUiToPauseShow. */
    public void ν() {
        㱖(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        ȑ();
    }

    /** changeUiToPauseClear. */
    public void խ() {
        㱖(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
    }

    public void changeUiToComplete() {
        㱖(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
        ȑ();
    }

    /** changeUiToError. */
    public void Ꮞ() {
        㱖(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        ȑ();
    }

    /** setAllControlsVisiblity: top bar, bottom bar, start button, loading, poster, bottom progress, retry. */
    public void 㱖(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        setVis(topContainer, topCon);
        setVis(bottomContainer, bottomCon);
        setVis(startButton, startBtn);
        setVis(Ꮞ, loadingPro);
        setVis(posterImageView, posterImg);
        setVis(ഇ, bottomPro);
        setVis(ק, retryLayout);
    }

    private static void setVis(View v, int visibility) {
        if (v != null) v.setVisibility(visibility);
    }

    /** updateStartImage. */
    public void ȑ() {
        if (startButton == null) return;
        if (state == STATE_PLAYING) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_icon_stop);
            setVis(ネ, View.GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            setVis(ネ, View.GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_icon_refresh_bg);
            setVis(ネ, View.VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.jz_icon_start_bg);
            setVis(ネ, View.GONE);
        }
    }

    /** The build's load-timeout / network tip: shows the retry panel. */
    public void ៛() {
        setVis(ק, View.VISIBLE);
    }

    /** startDismissControlViewTimer. */
    public void ኋ() {
        Ї();
        ν = new Timer();
        ᦥ = new DismissControlViewTimerTask();
        ν.schedule(ᦥ, 2500);
    }

    /** cancelDismissControlViewTimer. */
    public void Ї() {
        if (ν != null) ν.cancel();
        if (ᦥ != null) ᦥ.cancel();
    }

    /** dissmissControlView: hides the bars while playing or paused. */
    public void ᛓ() {
        if (state != STATE_NORMAL && state != STATE_ERROR && state != STATE_AUTO_COMPLETE) {
            post(() -> {
                setVis(bottomContainer, View.INVISIBLE);
                setVis(topContainer, View.INVISIBLE);
                setVis(startButton, View.INVISIBLE);
                if (ᐤ != null) ᐤ.dismiss();
                if (screen != SCREEN_TINY) setVis(ഇ, View.VISIBLE);
            });
        }
    }

    public class DismissControlViewTimerTask extends TimerTask {
        @Override
        public void run() {
            ᛓ();
        }
    }
}
