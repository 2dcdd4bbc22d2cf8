// Stand-in for cn.jzvd.Jzvd of the modified JiaoZiVideoPlayer 7.x build the app was written
// against: a FrameLayout player that drives a JZMediaInterface (setUp, start, pause, seek, full
// screen and back, gestures). Members carry JiaoZiVideoPlayer's names
// (the build's own additions keep its names).
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.privatebrowser.R;

import java.lang.reflect.Constructor;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public abstract class Jzvd extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;
    public static final int SCREEN_TINY = 2;
    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER = 0;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT = 1;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP = 2;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL = 3;
    public static final int THRESHOLD = 80;

    public static Jzvd CURRENT_JZVD;
    /** The containers the full-screen players came from. */
    public static final LinkedList<ViewGroup> CONTAINER_LIST = new LinkedList<>();
    public static boolean TOOL_BAR_EXIST = true;
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    /** JZUtils keeps the position per url while it is on. */
    public static boolean SAVE_PROGRESS = true;
    public static int VIDEO_IMAGE_DISPLAY_TYPE = 0;
    public static int ON_PLAY_PAUSE_TMP_STATE = 0;
    public static int SYSTEM_UI = 0;

    public int state = STATE_IDLE;
    public int screen = -1;
    public JZDataSource jzDataSource;
    public Class mediaInterfaceClass;
    public JZMediaInterface mediaInterface;
    public JZTextureView textureView;
    public long seekToInAdvance = 0;
    public long gobakFullscreenTime = 0;
    public ImageView startButton;
    public ImageView fullscreenButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView, totalTimeTextView;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer, bottomContainer;
    public AudioManager mAudioManager;
    protected boolean mTouchingProgressBar;
    protected float mDownX, mDownY;
    protected boolean mChangePosition, mChangeVolume, mChangeBrightness;
    protected long mGestureDownPosition;
    protected int mGestureDownVolume;
    protected float mGestureDownBrightness;
    protected long mSeekTimePosition;
    protected int mScreenWidth, mScreenHeight;
    protected Timer UPDATE_PROGRESS_TIMER;
    protected ProgressTimerTask mProgressTimerTask;
    protected u13c4 progressChangedListener;
    /** The text shown for seek, volume and brightness gestures (the build's dialogs). */
    protected TextView gestureHint;

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        startButton = findViewById(R.id.start);
        fullscreenButton = findViewById(R.id.fullscreen);
        progressBar = findViewById(R.id.bottom_seek_progress);
        currentTimeTextView = findViewById(R.id.current);
        totalTimeTextView = findViewById(R.id.total);
        bottomContainer = findViewById(R.id.layout_bottom);
        textureViewContainer = findViewById(R.id.surface_container);
        topContainer = findViewById(R.id.layout_top);
        if (startButton != null) startButton.setOnClickListener(this);
        if (fullscreenButton != null) fullscreenButton.setOnClickListener(this);
        if (progressBar != null) progressBar.setOnSeekBarChangeListener(this);
        if (bottomContainer != null) bottomContainer.setOnClickListener(this);
        if (textureViewContainer != null) {
            textureViewContainer.setOnClickListener(this);
            textureViewContainer.setOnTouchListener(this);
        }
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        gestureHint = new TextView(context);
        gestureHint.setTextColor(0xffffffff);
        gestureHint.setBackgroundColor(0x99000000);
        gestureHint.setPadding(24, 12, 24, 12);
        gestureHint.setVisibility(View.GONE);
        addView(gestureHint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        state = STATE_IDLE;
    }

    public void setProgressChangedListener(u13c4 listener) {
        progressChangedListener = listener;
    }

        public void setUp(JZDataSource dataSource, int screen, Class mediaClass) {
        jzDataSource = dataSource;
        this.screen = screen;
        onStateNormal();
        mediaInterfaceClass = mediaClass;
    }

    /** With the build's default engine (android.media.MediaPlayer). */
    public void setUp(JZDataSource dataSource, int screen) {
        setUp(dataSource, screen, JZMediaSystem.class);
    }

    /** Makes this the current player, builds its engine and its surface. */
    public void startVideo() {
        setCurrentJzvd(this);
        try {
            Constructor<?> constructor = mediaInterfaceClass.getConstructor(Jzvd.class);
            mediaInterface = (JZMediaInterface) constructor.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addTextureView();
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Asks for audio focus with no listener, and reset abandons it with none, so losing focus
        // never pauses or releases playback in this stub. JiaoZiVideoPlayer passes its static
        // onAudioFocusChangeListener, which reacts to focus loss.
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        Activity activity = JZUtils.scanForActivity(getContext());
        if (activity != null) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        onStatePreparing();
    }

    public void addTextureView() {
        if (textureViewContainer == null) return;
        if (textureView != null) textureViewContainer.removeView(textureView);
        textureView = new JZTextureView(getContext().getApplicationContext());
        textureView.setSurfaceTextureListener(mediaInterface);
        textureViewContainer.addView(textureView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void onStateNormal() {
        state = STATE_NORMAL;
        cancelProgressTimer();
        if (mediaInterface != null) mediaInterface.release();
    }

    public void onStatePreparing() {
        state = STATE_PREPARING;
        resetProgressAndTime();
    }

    /** Called by an engine when the media is ready (JZMediaSystem). */
    public void onPrepared() {
        if (mediaInterface != null) mediaInterface.start();
        onStatePlaying();
    }

    /** Seeks to seekToInAdvance (or the saved position) once, then runs the progress timer. */
    public void onStatePlaying() {
        // In JiaoZiVideoPlayer, onPrepared first moves to a separate prepared state, and this
        // first-play seek tests for that state. This stub has no such state, so it tests
        // STATE_PREPARING, which onPrepared leaves in place until onStatePlaying runs.
        if (state == STATE_PREPARING && mediaInterface != null && jzDataSource != null) {
            if (seekToInAdvance != 0) {
                mediaInterface.seekTo(seekToInAdvance);
                seekToInAdvance = 0;
            } else {
                long position = JZUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl());
                if (position != 0) mediaInterface.seekTo(position);
            }
        }
        state = STATE_PLAYING;
        startProgressTimer();
    }

    public void onStatePause() {
        state = STATE_PAUSE;
        startProgressTimer();
    }

    public void onStateError() {
        state = STATE_ERROR;
        cancelProgressTimer();
    }

    public void onStateAutoComplete() {
        state = STATE_AUTO_COMPLETE;
        cancelProgressTimer();
        if (progressBar != null) progressBar.setProgress(100);
        if (currentTimeTextView != null && totalTimeTextView != null) {
            currentTimeTextView.setText(totalTimeTextView.getText());
        }
    }

    /** The build adds the engine's message. */
    public void onError(int what, int extra, String message) {
        if (what != 38 && extra != -38 && what != -38 && extra != 38 && extra != -19) {
            onStateError();
            if (mediaInterface != null) mediaInterface.release();
        }
    }

    /** The media reached its end. */
    public void onCompletion() {
        Runtime.getRuntime().gc();
        cancelProgressTimer();
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
        onStateAutoComplete();
        if (mediaInterface != null) mediaInterface.release();
        Activity activity = JZUtils.scanForActivity(getContext());
        if (activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The player stays in full screen after completion. JiaoZiVideoPlayer's onCompletion also
        // leaves full screen here: through clearFloatScreen when CONTAINER_LIST is empty, and back
        // to the old container otherwise.
        if (jzDataSource != null) JZUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), 0);
    }

    /** Saves the position, stops the engine and goes back to the normal state. */
    public void reset() {
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            if (jzDataSource != null) JZUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), getCurrentPositionWhenPlaying());
        }
        cancelProgressTimer();
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
        onStateNormal();
        if (textureViewContainer != null && textureView != null) textureViewContainer.removeView(textureView);
        if (mAudioManager != null) mAudioManager.abandonAudioFocus(null);
        Activity activity = JZUtils.scanForActivity(getContext());
        if (activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mediaInterface != null) mediaInterface.release();
    }

    public void onVideoSizeChanged(int width, int height) {
        if (textureView != null) textureView.setVideoSize(width, height);
    }

    public void onSeekComplete() {
    }

    public void onProgress(int progress, long position, long duration) {
        if (!mTouchingProgressBar && progressBar != null && progress != 0) progressBar.setProgress(progress);
        if (currentTimeTextView != null && position != 0) currentTimeTextView.setText(JZUtils.stringForTime(position));
        if (totalTimeTextView != null) totalTimeTextView.setText(JZUtils.stringForTime(duration));
    }

    public void setBufferProgress(int bufferProgress) {
        if (bufferProgress != 0 && progressBar != null) progressBar.setSecondaryProgress(bufferProgress);
        if (progressChangedListener != null) progressChangedListener.က(bufferProgress);
    }

    public void resetProgressAndTime() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }
        if (currentTimeTextView != null) currentTimeTextView.setText(JZUtils.stringForTime(0));
        if (totalTimeTextView != null) totalTimeTextView.setText(JZUtils.stringForTime(0));
    }

    public void startProgressTimer() {
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
    }

    public void cancelProgressTimer() {
        if (UPDATE_PROGRESS_TIMER != null) UPDATE_PROGRESS_TIMER.cancel();
        if (mProgressTimerTask != null) mProgressTimerTask.cancel();
    }

    public long getCurrentPositionWhenPlaying() {
        if ((state == STATE_PLAYING || state == STATE_PAUSE) && mediaInterface != null) {
            try {
                return mediaInterface.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public long getDuration() {
        try {
            return mediaInterface == null ? 0 : mediaInterface.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            clickStart();
        } else if (id == R.id.fullscreen) {
            if (state == STATE_AUTO_COMPLETE) return;
            if (screen == SCREEN_FULLSCREEN) {
                backPress();
            } else {
                gotoScreenFullscreen();
            }
        }
    }

    protected void clickStart() {
        if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
            Toast.makeText(getContext(), "No url", Toast.LENGTH_SHORT).show();
            return;
        }
        if (state == STATE_NORMAL) {
            String url = jzDataSource.getCurrentUrl().toString();
            if (!url.startsWith("file") && !url.startsWith("/") && !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                showWifiDialog();
                return;
            }
            startVideo();
        } else if (state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        } else if (state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        } else if (state == STATE_AUTO_COMPLETE) {
            startVideo();
        }
    }

    /** Seek, volume and brightness drags on the video surface. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.surface_container) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchingProgressBar = true;
                mDownX = x;
                mDownY = y;
                mChangePosition = mChangeVolume = mChangeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                // Starts a seek, volume or brightness gesture in any screen mode.
                // JiaoZiVideoPlayer reacts to these drags on the surface only while the player is
                // in full screen.
                if (!mChangePosition && !mChangeVolume && !mChangeBrightness && (Math.abs(deltaX) > THRESHOLD || Math.abs(deltaY) > THRESHOLD)) {
                    cancelProgressTimer();
                    if (Math.abs(deltaX) >= THRESHOLD) {
                        if (state != STATE_ERROR) {
                            mChangePosition = true;
                            mGestureDownPosition = getCurrentPositionWhenPlaying();
                        }
                    } else if (mDownX < mScreenWidth * 0.5f) {
                        mChangeBrightness = true;
                        WindowManager.LayoutParams lp = JZUtils.getWindow(getContext()).getAttributes();
                        mGestureDownBrightness = lp.screenBrightness < 0 ? 127 : lp.screenBrightness * 255;
                    } else {
                        mChangeVolume = true;
                        if (mAudioManager != null) mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }
                if (mChangePosition) {
                    long total = getDuration();
                    mSeekTimePosition = (long) (mGestureDownPosition + deltaX * total / mScreenWidth);
                    if (mSeekTimePosition > total) mSeekTimePosition = total;
                    if (mSeekTimePosition < 0) mSeekTimePosition = 0;
                    showProgressDialog(deltaX, JZUtils.stringForTime(mSeekTimePosition), mSeekTimePosition, JZUtils.stringForTime(total), total);
                }
                if (mChangeVolume && mAudioManager != null) {
                    float up = -deltaY;
                    int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int deltaV = (int) (max * up * 3 / mScreenHeight);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                    int percent = (int) (mGestureDownVolume * 100 / Math.max(max, 1) + up * 3 * 100 / mScreenHeight);
                    showVolumeDialog(-up, percent);
                }
                if (mChangeBrightness) {
                    float up = -deltaY;
                    int deltaV = (int) (255 * up * 3 / mScreenHeight);
                    WindowManager.LayoutParams lp = JZUtils.getWindow(getContext()).getAttributes();
                    float value = (mGestureDownBrightness + deltaV) / 255;
                    lp.screenBrightness = value >= 1 ? 1 : (value <= 0 ? 0.01f : value);
                    JZUtils.getWindow(getContext()).setAttributes(lp);
                    showBrightnessDialog((int) (mGestureDownBrightness * 100 / 255 + up * 3 * 100 / mScreenHeight));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                mTouchingProgressBar = false;
                dismissProgressDialog();
                dismissVolumeDialog();
                dismissBrightnessDialog();
                if (mChangePosition && mediaInterface != null) {
                    mediaInterface.seekTo(mSeekTimePosition);
                    long duration = getDuration();
                    if (progressBar != null) progressBar.setProgress((int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration)));
                }
                startProgressTimer();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && currentTimeTextView != null) {
            currentTimeTextView.setText(JZUtils.stringForTime(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Does not ask the parent views to stop intercepting touches. JiaoZiVideoPlayer does this
        // while the seek bar is dragged and undoes it in onStopTrackingTouch.
        cancelProgressTimer();
        mTouchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        startProgressTimer();
        if (state != STATE_PLAYING && state != STATE_PAUSE) return;
        long time = seekBar.getProgress() * getDuration() / 100;
        seekToInAdvance = time;
        if (mediaInterface != null) mediaInterface.seekTo(time);
    }

    /** The seek target while dragging. */
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        // JiaoZiVideoPlayer's Jzvd leaves this and the other show and dismiss dialog methods empty
        // for subclasses such as JzvdStd to fill. This stub shows the gesture hint text instead.
        showGestureHint(seekTime + " / " + totalTime);
    }

    public void dismissProgressDialog() {
        hideGestureHint();
    }

    public void showVolumeDialog(float deltaY, int volumePercent) {
        showGestureHint("\uD83D\uDD0A " + Math.max(0, Math.min(100, volumePercent)) + "%");
    }

    public void dismissVolumeDialog() {
        hideGestureHint();
    }

    public void showBrightnessDialog(int brightnessPercent) {
        showGestureHint("\u2600 " + Math.max(0, Math.min(100, brightnessPercent)) + "%");
    }

    public void dismissBrightnessDialog() {
        hideGestureHint();
    }

    protected void showGestureHint(String text) {
        if (gestureHint == null) return;
        gestureHint.setText(text);
        gestureHint.setVisibility(View.VISIBLE);
        gestureHint.bringToFront();
    }

    protected void hideGestureHint() {
        if (gestureHint != null) gestureHint.setVisibility(View.GONE);
    }

    /** Asks before playing over a mobile network. */
    public void showWifiDialog() {
        // JiaoZiVideoPlayer's Jzvd has an empty showWifiDialog that JzvdStd overrides. This stub
        // builds the dialog itself.
        new android.app.AlertDialog.Builder(getContext())
                .setMessage(R.string.jz_mobile_prompt)
                .setPositiveButton(R.string.jz_mobile_play, (dialog, which) -> {
                    dialog.dismiss();
                    WIFI_TIP_DIALOG_SHOWED = true;
                    if (state == STATE_PAUSE) {
                        mediaInterface.start();
                        onStatePlaying();
                    } else {
                        startVideo();
                    }
                })
                .setNegativeButton(R.string.jz_mobile_stop, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    /** Moves this player into the activity's decor view. */
    public void gotoScreenFullscreen() {
        gobakFullscreenTime = System.currentTimeMillis();
        ViewGroup vg = (ViewGroup) getParent();
        vg.removeView(this);
        cloneAJzvd(vg);
        CONTAINER_LIST.add(vg);
        ((ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView())
                .addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScreenFullscreen();
        JZUtils.hideStatusBar(getContext());
        JZUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
        JZUtils.hideSystemUI(getContext());
    }

    /** Puts this player back into the container it came from. */
    public void gotoScreenNormal() {
        gobakFullscreenTime = System.currentTimeMillis();
        ViewGroup vg = (ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView();
        vg.removeView(this);
        CONTAINER_LIST.getLast().removeAllViews();
        CONTAINER_LIST.getLast().addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CONTAINER_LIST.pop();
        setScreenNormal();
        JZUtils.showStatusBar(getContext());
        JZUtils.setRequestedOrientation(getContext(), NORMAL_ORIENTATION);
        JZUtils.showSystemUI(getContext());
    }

    public void setScreenFullscreen() {
        screen = SCREEN_FULLSCREEN;
    }

    public void setScreenNormal() {
        screen = SCREEN_NORMAL;
    }

    /**
     * Leaves a copy in the old container, built through the player's shortest public
     * constructor that takes the Context first (its other arguments null).
     */
    public void cloneAJzvd(ViewGroup vg) {
        try {
            Constructor<?> constructor = null;
            // JiaoZiVideoPlayer looks up only the one-argument constructor through
            // getConstructor(Context.class), rather than the shortest one taking a Context first.
            for (Constructor<?> c : getClass().getConstructors()) {
                if (c.getParameterCount() > 0 && c.getParameterTypes()[0] == Context.class
                        && (constructor == null || c.getParameterCount() < constructor.getParameterCount())) {
                    constructor = c;
                }
            }
            Object[] args = new Object[constructor.getParameterCount()];
            args[0] = getContext();
            Jzvd jzvd = (Jzvd) constructor.newInstance(args);
            jzvd.setId(getId());
            vg.addView(jzvd);
            // The clone gets this same JZDataSource object, while JiaoZiVideoPlayer gives it
            // jzDataSource.cloneMe().
            jzvd.setUp(jzDataSource, SCREEN_NORMAL, mediaInterfaceClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Leaves a full screen that was entered directly (no container to go back to). */
    public void clearFloatScreen() {
        JZUtils.showStatusBar(getContext());
        JZUtils.setRequestedOrientation(getContext(), NORMAL_ORIENTATION);
        JZUtils.showSystemUI(getContext());
        ViewGroup vg = (ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView();
        vg.removeView(this);
        if (mediaInterface != null) mediaInterface.release();
        // Goes through setCurrentJzvd, which first calls reset on the current player (saving its
        // position and removing its surface). JiaoZiVideoPlayer's clearFloatScreen only sets
        // CURRENT_JZVD to null.
        setCurrentJzvd(null);
    }

    public static void setCurrentJzvd(Jzvd jzvd) {
        if (CURRENT_JZVD != null) CURRENT_JZVD.reset();
        CURRENT_JZVD = jzvd;
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
        if (CURRENT_JZVD != null && CURRENT_JZVD.textureView != null) CURRENT_JZVD.textureView.requestLayout();
    }

    /** Leaves full screen; true when it did. */
    public static boolean backPress() {
        if (CONTAINER_LIST.size() != 0 && CURRENT_JZVD != null) {
            CURRENT_JZVD.gotoScreenNormal();
            return true;
        } else if (CONTAINER_LIST.size() == 0 && CURRENT_JZVD != null && CURRENT_JZVD.screen != SCREEN_NORMAL) {
            CURRENT_JZVD.clearFloatScreen();
            return true;
        }
        return false;
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.reset();
            CURRENT_JZVD = null;
        }
    }

    /** Pauses the current player and remembers its state. */
    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null) {
            int state = CURRENT_JZVD.state;
            if (state == STATE_AUTO_COMPLETE || state == STATE_NORMAL || state == STATE_ERROR) {
                releaseAllVideos();
            } else if (state == STATE_PREPARING) {
                setCurrentJzvd(CURRENT_JZVD);
                CURRENT_JZVD.state = STATE_PREPARING;
            } else {
                ON_PLAY_PAUSE_TMP_STATE = state;
                CURRENT_JZVD.onStatePause();
                if (CURRENT_JZVD.mediaInterface != null) CURRENT_JZVD.mediaInterface.pause();
            }
        }
    }

    /** Resumes what goOnPlayOnPause paused. */
    public static void goOnPlayOnResume() {
        if (CURRENT_JZVD != null) {
            if (CURRENT_JZVD.state == STATE_PAUSE) {
                if (ON_PLAY_PAUSE_TMP_STATE == STATE_PAUSE) {
                    CURRENT_JZVD.onStatePause();
                    if (CURRENT_JZVD.mediaInterface != null) CURRENT_JZVD.mediaInterface.pause();
                } else {
                    CURRENT_JZVD.onStatePlaying();
                    if (CURRENT_JZVD.mediaInterface != null) CURRENT_JZVD.mediaInterface.start();
                }
                ON_PLAY_PAUSE_TMP_STATE = 0;
            } else if (CURRENT_JZVD.state == STATE_PREPARING) {
                CURRENT_JZVD.startVideo();
            }
            if (CURRENT_JZVD.screen == SCREEN_FULLSCREEN) {
                JZUtils.hideStatusBar(CURRENT_JZVD.getContext());
                JZUtils.hideSystemUI(CURRENT_JZVD.getContext());
            }
        }
    }

    /** Timer tick: reports position and duration to onProgress on the UI thread. */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (state == STATE_PLAYING || state == STATE_PAUSE) {
                post(() -> {
                    long position = getCurrentPositionWhenPlaying();
                    long duration = getDuration();
                    int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
                    onProgress(progress, position, duration);
                });
            }
        }
    }
}
