// Stand-in for cn.jzvd.Jzvd of the modified JiaoZiVideoPlayer 7.x build the app was written
// against: a FrameLayout player that drives a JZMediaInterface (setUp, start, pause, seek, full
// screen and back, gestures). Members keep the build's names as the app calls them (mostly
// obfuscated; a few callers use the plain names, which are kept beside them: statics and fields
// that two names reach are set together, only here).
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
    /** CONTAINER_LIST: the containers the full-screen players came from. */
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

    /** state. */
    public int ዢ = STATE_IDLE;
    /** screen. */
    public int ወ = -1;
    /** jzDataSource (both names always hold the same source). */
    public JZDataSource ⰽ;
    public JZDataSource jzDataSource;
    public Class mediaInterfaceClass;
    /** mediaInterface. */
    public JZMediaInterface ਓ;
    /** textureView (both names always hold the same view). */
    public JZTextureView ᦫ;
    public JZTextureView textureView;
    /** seekToInAdvance. */
    public long ៛ = 0;
    /** gobakFullscreenTime. */
    public long 㸈 = 0;
    /** startButton. */
    public ImageView 㺵;
    /** fullscreenButton. */
    public ImageView 䁟;
    /** progressBar. */
    public SeekBar Ꮔ;
    public TextView currentTimeTextView, totalTimeTextView;
    public ViewGroup textureViewContainer;
    /** topContainer, bottomContainer. */
    public ViewGroup ᇽ, ల;
    /** mAudioManager. */
    public AudioManager ࡅ;
    /** mTouchingProgressBar. */
    protected boolean Ύ;
    /** mDownX, mDownY. */
    protected float 㮺, Ꮏ;
    /** mChangePosition, mChangeVolume, mChangeBrightness. */
    protected boolean Ꭿ, ᤈ, Ј;
    /** mGestureDownPosition. */
    protected long Ⴐ;
    /** mGestureDownVolume. */
    protected int Ї;
    /** mGestureDownBrightness. */
    protected float 䂿;
    /** mSeekTimePosition. */
    protected long 㷬;
    /** mScreenWidth, mScreenHeight. */
    protected int ᴯ, 㵞;
    protected Timer UPDATE_PROGRESS_TIMER;
    protected ProgressTimerTask mProgressTimerTask;
    protected u13c4 progressChangedListener;
    /** The text shown for seek, volume and brightness gestures (the build's dialogs). */
    protected TextView gestureHint;

    public Jzvd(Context context) {
        super(context);
        Ṭ(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        Ṭ(context);
    }

    public abstract int getLayoutId();

    /** init. */
    public void Ṭ(Context context) {
        View.inflate(context, getLayoutId(), this);
        㺵 = findViewById(R.id.start);
        䁟 = findViewById(R.id.fullscreen);
        Ꮔ = findViewById(R.id.bottom_seek_progress);
        currentTimeTextView = findViewById(R.id.current);
        totalTimeTextView = findViewById(R.id.total);
        ల = findViewById(R.id.layout_bottom);
        textureViewContainer = findViewById(R.id.surface_container);
        ᇽ = findViewById(R.id.layout_top);
        if (㺵 != null) 㺵.setOnClickListener(this);
        if (䁟 != null) 䁟.setOnClickListener(this);
        if (Ꮔ != null) Ꮔ.setOnSeekBarChangeListener(this);
        if (ల != null) ల.setOnClickListener(this);
        if (textureViewContainer != null) {
            textureViewContainer.setOnClickListener(this);
            textureViewContainer.setOnTouchListener(this);
        }
        ᴯ = getContext().getResources().getDisplayMetrics().widthPixels;
        㵞 = getContext().getResources().getDisplayMetrics().heightPixels;
        gestureHint = new TextView(context);
        gestureHint.setTextColor(0xffffffff);
        gestureHint.setBackgroundColor(0x99000000);
        gestureHint.setPadding(24, 12, 24, 12);
        gestureHint.setVisibility(View.GONE);
        addView(gestureHint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ዢ = STATE_IDLE;
    }

    public void setProgressChangedListener(u13c4 listener) {
        progressChangedListener = listener;
    }

    /** setUp with a media interface class. */
    public void Ⱌ(JZDataSource dataSource, int screen, Class mediaClass) {
        ⰽ = jzDataSource = dataSource;
        ወ = screen;
        onStateNormal();
        mediaInterfaceClass = mediaClass;
    }

    public void setUp(JZDataSource dataSource, int screen, Class mediaClass) {
        Ⱌ(dataSource, screen, mediaClass);
    }

    /** setUp with the build's default engine (android.media.MediaPlayer). */
    public void ࡅ(JZDataSource dataSource, int screen) {
        Ⱌ(dataSource, screen, JZMediaSystem.class);
    }

    /** startVideo: makes this the current player, builds its engine and its surface. */
    public void Ј() {
        setCurrentJzvd(this);
        try {
            Constructor<?> constructor = mediaInterfaceClass.getConstructor(Jzvd.class);
            ਓ = (JZMediaInterface) constructor.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addTextureView();
        ࡅ = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        ࡅ.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        Activity activity = JZUtils.䃡(getContext());
        if (activity != null) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        onStatePreparing();
    }

    public void startVideo() {
        Ј();
    }

    public void addTextureView() {
        if (textureViewContainer == null) return;
        if (ᦫ != null) textureViewContainer.removeView(ᦫ);
        ᦫ = textureView = new JZTextureView(getContext().getApplicationContext());
        ᦫ.setSurfaceTextureListener(ਓ);
        textureViewContainer.addView(ᦫ, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void onStateNormal() {
        ዢ = STATE_NORMAL;
        Ԋ();
        if (ਓ != null) ਓ.release();
    }

    public void onStatePreparing() {
        ዢ = STATE_PREPARING;
        resetProgressAndTime();
    }

    /** Called by an engine when the media is ready (JZMediaSystem). */
    public void onPrepared() {
        if (ਓ != null) ਓ.start();
        䁟();
    }

    /** onStatePlaying: seeks to ៛ (or the saved position) once, then runs the progress timer. */
    public void 䁟() {
        if (ዢ == STATE_PREPARING && ਓ != null && ⰽ != null) {
            if (៛ != 0) {
                ਓ.seekTo(៛);
                ៛ = 0;
            } else {
                long position = JZUtils.က(getContext(), ⰽ.㵻());
                if (position != 0) ਓ.seekTo(position);
            }
        }
        ዢ = STATE_PLAYING;
        Ꭿ();
    }

    /** onStatePause. */
    public void Ꮔ() {
        ዢ = STATE_PAUSE;
        Ꭿ();
    }

    public void onStateError() {
        ዢ = STATE_ERROR;
        Ԋ();
    }

    /** onStateAutoComplete. */
    public void 䂅() {
        ዢ = STATE_AUTO_COMPLETE;
        Ԋ();
        if (Ꮔ != null) Ꮔ.setProgress(100);
        if (currentTimeTextView != null && totalTimeTextView != null) {
            currentTimeTextView.setText(totalTimeTextView.getText());
        }
    }

    /** onError (the build adds the engine's message). */
    public void ቤ(int what, int extra, String message) {
        if (what != 38 && extra != -38 && what != -38 && extra != 38 && extra != -19) {
            onStateError();
            if (ਓ != null) ਓ.release();
        }
    }

    /** onCompletion: the media reached its end. */
    public void 㴰() {
        Runtime.getRuntime().gc();
        Ԋ();
        㪰();
        ໃ();
        བ();
        䂅();
        if (ਓ != null) ਓ.release();
        Activity activity = JZUtils.䃡(getContext());
        if (activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (ⰽ != null) JZUtils.saveProgress(getContext(), ⰽ.㵻(), 0);
    }

    /** reset: saves the position, stops the engine and goes back to the normal state. */
    public void ᇽ() {
        if (ዢ == STATE_PLAYING || ዢ == STATE_PAUSE) {
            if (ⰽ != null) JZUtils.saveProgress(getContext(), ⰽ.㵻(), getCurrentPositionWhenPlaying());
        }
        Ԋ();
        㪰();
        ໃ();
        བ();
        onStateNormal();
        if (textureViewContainer != null && ᦫ != null) textureViewContainer.removeView(ᦫ);
        if (ࡅ != null) ࡅ.abandonAudioFocus(null);
        Activity activity = JZUtils.䃡(getContext());
        if (activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (ਓ != null) ਓ.release();
    }

    /** onVideoSizeChanged. */
    public void Ꮑ(int width, int height) {
        if (ᦫ != null) ᦫ.setVideoSize(width, height);
    }

    /** onSeekComplete. */
    public void 㸈() {
    }

    /** onProgress. */
    public void ℭ(int progress, long position, long duration) {
        if (!Ύ && Ꮔ != null && progress != 0) Ꮔ.setProgress(progress);
        if (currentTimeTextView != null && position != 0) currentTimeTextView.setText(JZUtils.㰬(position));
        if (totalTimeTextView != null) totalTimeTextView.setText(JZUtils.㰬(duration));
    }

    public void setBufferProgress(int bufferProgress) {
        if (bufferProgress != 0 && Ꮔ != null) Ꮔ.setSecondaryProgress(bufferProgress);
        if (progressChangedListener != null) progressChangedListener.က(bufferProgress);
    }

    public void resetProgressAndTime() {
        if (Ꮔ != null) {
            Ꮔ.setProgress(0);
            Ꮔ.setSecondaryProgress(0);
        }
        if (currentTimeTextView != null) currentTimeTextView.setText(JZUtils.㰬(0));
        if (totalTimeTextView != null) totalTimeTextView.setText(JZUtils.㰬(0));
    }

    /** startProgressTimer. */
    public void Ꭿ() {
        Ԋ();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
    }

    /** cancelProgressTimer. */
    public void Ԋ() {
        if (UPDATE_PROGRESS_TIMER != null) UPDATE_PROGRESS_TIMER.cancel();
        if (mProgressTimerTask != null) mProgressTimerTask.cancel();
    }

    public long getCurrentPositionWhenPlaying() {
        if ((ዢ == STATE_PLAYING || ዢ == STATE_PAUSE) && ਓ != null) {
            try {
                return ਓ.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public long getDuration() {
        try {
            return ਓ == null ? 0 : ਓ.getDuration();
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
            if (ዢ == STATE_AUTO_COMPLETE) return;
            if (ወ == SCREEN_FULLSCREEN) {
                backPress();
            } else {
                ወ();
            }
        }
    }

    protected void clickStart() {
        if (ⰽ == null || ⰽ.က.isEmpty() || ⰽ.㵻() == null) {
            Toast.makeText(getContext(), "No url", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ዢ == STATE_NORMAL) {
            String url = ⰽ.㵻().toString();
            if (!url.startsWith("file") && !url.startsWith("/") && !JZUtils.Ẇ(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                ᤈ();
                return;
            }
            Ј();
        } else if (ዢ == STATE_PLAYING) {
            ਓ.pause();
            Ꮔ();
        } else if (ዢ == STATE_PAUSE) {
            ਓ.start();
            䁟();
        } else if (ዢ == STATE_AUTO_COMPLETE) {
            Ј();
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
                Ύ = true;
                㮺 = x;
                Ꮏ = y;
                Ꭿ = ᤈ = Ј = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float deltaX = x - 㮺;
                float deltaY = y - Ꮏ;
                if (!Ꭿ && !ᤈ && !Ј && (Math.abs(deltaX) > THRESHOLD || Math.abs(deltaY) > THRESHOLD)) {
                    Ԋ();
                    if (Math.abs(deltaX) >= THRESHOLD) {
                        if (ዢ != STATE_ERROR) {
                            Ꭿ = true;
                            Ⴐ = getCurrentPositionWhenPlaying();
                        }
                    } else if (㮺 < ᴯ * 0.5f) {
                        Ј = true;
                        WindowManager.LayoutParams lp = JZUtils.㵻(getContext()).getAttributes();
                        䂿 = lp.screenBrightness < 0 ? 127 : lp.screenBrightness * 255;
                    } else {
                        ᤈ = true;
                        if (ࡅ != null) Ї = ࡅ.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }
                if (Ꭿ) {
                    long total = getDuration();
                    㷬 = (long) (Ⴐ + deltaX * total / ᴯ);
                    if (㷬 > total) 㷬 = total;
                    if (㷬 < 0) 㷬 = 0;
                    㮺(deltaX, JZUtils.㰬(㷬), 㷬, JZUtils.㰬(total), total);
                }
                if (ᤈ && ࡅ != null) {
                    float up = -deltaY;
                    int max = ࡅ.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int deltaV = (int) (max * up * 3 / 㵞);
                    ࡅ.setStreamVolume(AudioManager.STREAM_MUSIC, Ї + deltaV, 0);
                    int percent = (int) (Ї * 100 / Math.max(max, 1) + up * 3 * 100 / 㵞);
                    showVolumeDialog(-up, percent);
                }
                if (Ј) {
                    float up = -deltaY;
                    int deltaV = (int) (255 * up * 3 / 㵞);
                    WindowManager.LayoutParams lp = JZUtils.㵻(getContext()).getAttributes();
                    float value = (䂿 + deltaV) / 255;
                    lp.screenBrightness = value >= 1 ? 1 : (value <= 0 ? 0.01f : value);
                    JZUtils.㵻(getContext()).setAttributes(lp);
                    Ύ((int) (䂿 * 100 / 255 + up * 3 * 100 / 㵞));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                Ύ = false;
                㪰();
                ໃ();
                བ();
                if (Ꭿ && ਓ != null) {
                    ਓ.seekTo(㷬);
                    long duration = getDuration();
                    if (Ꮔ != null) Ꮔ.setProgress((int) (㷬 * 100 / (duration == 0 ? 1 : duration)));
                }
                Ꭿ();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && currentTimeTextView != null) {
            currentTimeTextView.setText(JZUtils.㰬(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Ԋ();
        Ύ = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Ύ = false;
        Ꭿ();
        if (ዢ != STATE_PLAYING && ዢ != STATE_PAUSE) return;
        long time = seekBar.getProgress() * getDuration() / 100;
        ៛ = time;
        if (ਓ != null) ਓ.seekTo(time);
    }

    /** showProgressDialog: the seek target while dragging. */
    public void 㮺(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        showGestureHint(seekTime + " / " + totalTime);
    }

    /** dismissProgressDialog. */
    public void 㪰() {
        hideGestureHint();
    }

    public void showVolumeDialog(float deltaY, int volumePercent) {
        showGestureHint("\uD83D\uDD0A " + Math.max(0, Math.min(100, volumePercent)) + "%");
    }

    /** dismissVolumeDialog. */
    public void ໃ() {
        hideGestureHint();
    }

    /** showBrightnessDialog. */
    public void Ύ(int brightnessPercent) {
        showGestureHint("\u2600 " + Math.max(0, Math.min(100, brightnessPercent)) + "%");
    }

    /** dismissBrightnessDialog. */
    public void བ() {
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

    /** showWifiDialog: asks before playing over a mobile network. */
    public void ᤈ() {
        new android.app.AlertDialog.Builder(getContext())
                .setMessage(R.string.jz_mobile_prompt)
                .setPositiveButton(R.string.jz_mobile_play, (dialog, which) -> {
                    dialog.dismiss();
                    WIFI_TIP_DIALOG_SHOWED = true;
                    if (ዢ == STATE_PAUSE) {
                        ਓ.start();
                        䁟();
                    } else {
                        Ј();
                    }
                })
                .setNegativeButton(R.string.jz_mobile_stop, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    /** gotoScreenFullscreen: moves this player into the activity's decor view. */
    public void ወ() {
        㸈 = System.currentTimeMillis();
        ViewGroup vg = (ViewGroup) getParent();
        vg.removeView(this);
        䃡(vg);
        CONTAINER_LIST.add(vg);
        ((ViewGroup) JZUtils.䃡(getContext()).getWindow().getDecorView())
                .addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ᦫ();
        JZUtils.㗽(getContext());
        JZUtils.བ(getContext(), FULLSCREEN_ORIENTATION);
        JZUtils.hideSystemUI(getContext());
    }

    /** gotoScreenNormal: puts this player back into the container it came from. */
    public void ⰽ() {
        㸈 = System.currentTimeMillis();
        ViewGroup vg = (ViewGroup) JZUtils.䃡(getContext()).getWindow().getDecorView();
        vg.removeView(this);
        CONTAINER_LIST.getLast().removeAllViews();
        CONTAINER_LIST.getLast().addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CONTAINER_LIST.pop();
        ਔ();
        JZUtils.㪰(getContext());
        JZUtils.བ(getContext(), NORMAL_ORIENTATION);
        JZUtils.ໃ(getContext());
    }

    /** setScreenFullscreen. */
    public void ᦫ() {
        ወ = SCREEN_FULLSCREEN;
    }

    /** setScreenNormal. */
    public void ਔ() {
        ወ = SCREEN_NORMAL;
    }

    /**
     * cloneAJzvd: leaves a copy in the old container, built through the player's shortest public
     * constructor that takes the Context first (its other arguments null).
     */
    public void 䃡(ViewGroup vg) {
        try {
            Constructor<?> constructor = null;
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
            jzvd.Ⱌ(ⰽ, SCREEN_NORMAL, mediaInterfaceClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Leaves a full screen that was entered directly (no container to go back to). */
    public void clearFloatScreen() {
        JZUtils.㪰(getContext());
        JZUtils.བ(getContext(), NORMAL_ORIENTATION);
        JZUtils.ໃ(getContext());
        ViewGroup vg = (ViewGroup) JZUtils.䃡(getContext()).getWindow().getDecorView();
        vg.removeView(this);
        if (ਓ != null) ਓ.release();
        setCurrentJzvd(null);
    }

    public static void setCurrentJzvd(Jzvd jzvd) {
        if (CURRENT_JZVD != null) CURRENT_JZVD.ᇽ();
        CURRENT_JZVD = jzvd;
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
        if (CURRENT_JZVD != null && CURRENT_JZVD.ᦫ != null) CURRENT_JZVD.ᦫ.requestLayout();
    }

    /** Leaves full screen; true when it did. */
    public static boolean backPress() {
        if (CONTAINER_LIST.size() != 0 && CURRENT_JZVD != null) {
            CURRENT_JZVD.ⰽ();
            return true;
        } else if (CONTAINER_LIST.size() == 0 && CURRENT_JZVD != null && CURRENT_JZVD.ወ != SCREEN_NORMAL) {
            CURRENT_JZVD.clearFloatScreen();
            return true;
        }
        return false;
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.ᇽ();
            CURRENT_JZVD = null;
        }
    }

    /** Pauses the current player and remembers its state. */
    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null) {
            int state = CURRENT_JZVD.ዢ;
            if (state == STATE_AUTO_COMPLETE || state == STATE_NORMAL || state == STATE_ERROR) {
                releaseAllVideos();
            } else if (state == STATE_PREPARING) {
                setCurrentJzvd(CURRENT_JZVD);
                CURRENT_JZVD.ዢ = STATE_PREPARING;
            } else {
                ON_PLAY_PAUSE_TMP_STATE = state;
                CURRENT_JZVD.Ꮔ();
                if (CURRENT_JZVD.ਓ != null) CURRENT_JZVD.ਓ.pause();
            }
        }
    }

    /** Resumes what goOnPlayOnPause paused. */
    public static void goOnPlayOnResume() {
        if (CURRENT_JZVD != null) {
            if (CURRENT_JZVD.ዢ == STATE_PAUSE) {
                if (ON_PLAY_PAUSE_TMP_STATE == STATE_PAUSE) {
                    CURRENT_JZVD.Ꮔ();
                    if (CURRENT_JZVD.ਓ != null) CURRENT_JZVD.ਓ.pause();
                } else {
                    CURRENT_JZVD.䁟();
                    if (CURRENT_JZVD.ਓ != null) CURRENT_JZVD.ਓ.start();
                }
                ON_PLAY_PAUSE_TMP_STATE = 0;
            } else if (CURRENT_JZVD.ዢ == STATE_PREPARING) {
                CURRENT_JZVD.Ј();
            }
            if (CURRENT_JZVD.ወ == SCREEN_FULLSCREEN) {
                JZUtils.㗽(CURRENT_JZVD.getContext());
                JZUtils.hideSystemUI(CURRENT_JZVD.getContext());
            }
        }
    }

    /** Timer tick: reports position and duration to ℭ on the UI thread. */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (ዢ == STATE_PLAYING || ዢ == STATE_PAUSE) {
                post(() -> {
                    long position = getCurrentPositionWhenPlaying();
                    long duration = getDuration();
                    int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
                    ℭ(progress, position, duration);
                });
            }
        }
    }
}
