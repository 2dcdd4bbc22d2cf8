/*
 * Connects the jzvd player widget to an ExoPlayer instance. prepare() hands off any earlier player
 * and queues playerVideo(), which builds a player with custom buffering, picks an HLS or a
 * progressive source from the current URL, starts playback and attaches a video surface. Control
 * calls from jzvd go straight to the simpleExoPlayer field. Player events come back through the
 * Player.Listener methods, where state changes drive jzvd's completion, playing and
 * buffer-progress updates. SAVED_SURFACE is shared by onSurfaceTextureAvailable, playerVideo and
 * both release paths.
 */
package com.cy.browser.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.Nullable;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.cy.browser.BrowserApplication;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.webViewVideo.BufferLoadControl;
import com.cy.browser.webViewVideo.MyJzvdStd;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.video.VideoSize;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.StatsReporter;

/**
 * Adapter that plays jzvd's current source through ExoPlayer. Player setup and teardown are posted
 * to the main thread, where jzvd makes its calls; the "JZVD" thread only quits with the player.
 * Every call back into jzvd is posted to `handler`, which is bound to the thread that called
 * prepare().
 */
public class JZMediaExo extends JZMediaInterface implements Player.Listener {

    /**
     * Null before the first build and after release() or releaseExoPlayer(). The control methods
     * below either check for null or catch the exception that a null player causes.
     */
    private SimpleExoPlayer simpleExoPlayer;

    /**
     * The buffer-progress poller, replaced each time playerVideo() builds a player.
     * onPlayerStateChanged posts it on buffering, and the task reposts and removes itself through
     * this same reference.
     */
    private Runnable callback;


    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        try {
            Context context = jzvd.getContext();
            // Runs release() before the fields are replaced, so the previous player and thread are
            // handed off first. release() acts only when the handler and the thread are non-null.
            release();
            mMediaHandlerThread = new HandlerThread("JZVD");
            mMediaHandlerThread.start();
            // ExoPlayer answers only on the thread that built it, and jzvd calls pause, seek and
            // position from the main thread: the player is built and released there.
            mMediaHandler = new Handler(Looper.getMainLooper());
            // new Handler() binds to the calling thread's Looper, so prepare() must run on a
            // thread that has one. Otherwise the constructor throws and the outer catch only
            // reports it.
            handler = new Handler();
            // Building the player runs through mMediaHandler. A failure there is reported, and the
            // thread is asked to quit.
            mMediaHandler.post(() -> {
                try {
                    playerVideo(context);
                } catch (Exception e) {
                    StatsReporter.reportError(context, e);
                    releaseExoPlayer();
                }
            });
        } catch (Exception e) {
            StatsReporter.reportError(BrowserApplication.appContext, e);
            e.printStackTrace();
        }

    }

    private void playerVideo(Context context) {
        AdaptiveTrackSelection.Factory factory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, factory);

        // Allocator that trims its pool on reset and hands out 65536-byte segments.
        DefaultAllocator allocator = new DefaultAllocator(true, 65536);

        // The builder receives durations of 60000, 180000, 2500 and 5000 ms, false for the
        // time-over-size priority, and C.LENGTH_UNSET as the byte target.
        BufferLoadControl loadControl = new BufferLoadControl.BufferLoadControlBuilder()
                .setAllocator(allocator)
                .setBufferDurationsMs(1000 * 60,
                        1000 * 60 * 3,
                        2500,
                        1000 * 5)
                .setPrioritizeTimeOverSizeThresholds(false)
                .setTargetBufferBytes(C.LENGTH_UNSET)
                .build();
        // Produces Bandwidth Meter
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();

        //Produces Renderer Factory
        DefaultRenderersFactory factoryRender = new DefaultRenderersFactory(context);

        simpleExoPlayer = new SimpleExoPlayer.Builder(context, factoryRender).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();

        // HTTP requests from either source type carry the user agent returned by CommonUtils.
        com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(context, CommonUtils.getUserAgent(context));

        MediaSource mediaSource;

        // Requires jzvd.jzDataSource to be set before prepare(). The URL is turned into a string
        // once and used for both the type check and the MediaItem.
        String queryUrl=jzvd.jzDataSource.getCurrentUrl().toString();

        // A plain substring test: a URL with .m3u8 anywhere, in its path or its query, takes the
        // HLS branch. One ending in .mp4 with no .m3u8 in it takes the progressive branch.
        if (queryUrl.contains(".m3u8")) {
            // DefaultLoadErrorHandlingPolicy(1) sets the minimum retry count for failed playlist
            // or segment loads to 1 before the error is propagated to onPlayerError.
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(1))
                    .createMediaSource(MediaItem.fromUri(queryUrl));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(queryUrl));
        }

        try {
            simpleExoPlayer.addListener(this);
            // REPEAT_MODE_ONE replays the single item when it ends, so STATE_ENDED, and with it
            // jzvd.onCompletion(), is not reached while looping.
            if (Boolean.valueOf(jzvd.jzDataSource.looping)) {
                simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            } else {
                simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            }
            simpleExoPlayer.setMediaSource(mediaSource);
            // Playback is requested before any surface is attached. If the method returns early
            // below, the player keeps running with no video surface until setSurface() gives it
            // one.
            simpleExoPlayer.prepare();
            simpleExoPlayer.setPlayWhenReady(true);

            callback = new BufferProgressTask();

            SurfaceTexture surfaceTexture = jzvd.textureView.getSurfaceTexture();
            // Fallback for when the view's own texture is not ready: the texture kept by
            // onSurfaceTextureAvailable.
            if (surfaceTexture == null) surfaceTexture = SAVED_SURFACE;

            if (surfaceTexture == null) {
                return;
            }

            simpleExoPlayer.setVideoSurface(new Surface(surfaceTexture));
        } catch (Exception e) {
            // If any step above throws, the first player is released, a new player is built from
            // the same selector, load control and meter, and the steps run once more. An exception
            // here reaches the catch in prepare()'s posted task.
            simpleExoPlayer.release();
            simpleExoPlayer = new SimpleExoPlayer.Builder(context, factoryRender).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
            simpleExoPlayer.addListener(this);
            if (Boolean.valueOf(jzvd.jzDataSource.looping)) {
                simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            } else {
                simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            }
            simpleExoPlayer.setMediaSource(mediaSource);
            simpleExoPlayer.prepare();
            simpleExoPlayer.setPlayWhenReady(true);

            callback = new BufferProgressTask();

            SurfaceTexture surfaceTexture = jzvd.textureView.getSurfaceTexture();
            if (surfaceTexture == null) surfaceTexture = SAVED_SURFACE;

            if (surfaceTexture == null) {
                return;
            }

            simpleExoPlayer.setVideoSurface(new Surface(surfaceTexture));
        }

    }

    /**
     * Used when building fails. It clears SAVED_SURFACE, queues the media thread's quit on the
     * main handler and drops the player reference. Unlike release(), it makes no call on the
     * player itself, and it acts only once prepare() has set both handler fields.
     */
    private void releaseExoPlayer() {
        try {
            if (mMediaHandler != null && mMediaHandlerThread != null) {
                SAVED_SURFACE = null;
                mMediaHandler.post(mMediaHandlerThread::quit);
                simpleExoPlayer = null;
            }
        } catch (Exception e) {
            StatsReporter.reportError(BrowserApplication.appContext, e);
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        try {
            if (simpleExoPlayer != null) {
                // Only requests playback; the resulting state change comes back through
                // onPlayerStateChanged.
                simpleExoPlayer.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            StatsReporter.reportError(BrowserApplication.appContext, e);
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        try {
            if (simpleExoPlayer != null) {
                simpleExoPlayer.setPlayWhenReady(false);
            }
        } catch (Exception e) {
            StatsReporter.reportError(BrowserApplication.appContext, e);
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            // With no player this call throws a NullPointerException, which is reported through
            // StatsReporter before false is returned.
            return simpleExoPlayer.isPlaying();
        } catch (Exception e) {
            StatsReporter.reportError(BrowserApplication.appContext, e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void seekTo(long time) {
        try {
            if (simpleExoPlayer != null) {
                simpleExoPlayer.seekTo(time);
                // The target is stored on jzvd only when a player exists; a seek made before the
                // build changes nothing.
                jzvd.seekToInAdvance = time;
            }
        } catch (Exception e) {
            StatsReporter.reportError(BrowserApplication.appContext, e);
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        try {
            if (mMediaHandler != null &&
                    mMediaHandlerThread != null) {
                // Local copies keep the posted task tied to this player and thread after the
                // fields are cleared or replaced by prepare(). On the old media thread the player
                // call runs first and quit() second. With no player yet, the one built by the
                // task queued earlier is released when this task runs.
                final SimpleExoPlayer tmp = simpleExoPlayer;
                final HandlerThread tmpHandlerThread = mMediaHandlerThread;
                // SAVED_SURFACE is cleared only when a player existed. When
                // onSurfaceTextureAvailable stores a texture and then calls prepare() while a
                // player is live, that texture is cleared again here. playerVideo() then takes
                // jzvd.textureView's own texture.
                if (tmp != null) {
                    SAVED_SURFACE = null;
                }
                mMediaHandler.post(() -> {
                    try {
                        SimpleExoPlayer player = tmp;
                        if (player == null) {
                            player = simpleExoPlayer;
                            simpleExoPlayer = null;
                        }
                        if (player != null) {
                            player.release();
                        }
                        tmpHandlerThread.quit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // Cleared at once, so control calls made before the posted task runs see no
                // player. The task still holds the old player in tmp.
                simpleExoPlayer = null;
            }
        } catch (Exception e) {
            StatsReporter.reportError(BrowserApplication.appContext, e);
            e.printStackTrace();
        }
    }

    @Override
    public boolean setSpeed(float setSpeed) {
        try {
            if (simpleExoPlayer != null) {
                // Pitch stays at 1, so a speed of 1.5 plays faster at unchanged pitch. The method
                // returns true only when a player exists and the call does not throw.
                PlaybackParameters playbackParameters = new PlaybackParameters(setSpeed, 1);
                simpleExoPlayer.setPlaybackParameters(playbackParameters);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Every playback error is passed on with the same two fixed codes, so errors reaching jzvd
        // differ only by their message.
        handler.post(() -> jzvd.onError(1000, 1000, error.getMessage()));
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The work runs on handler with the playbackState and playWhenReady values captured when
        // the event fired. STATE_IDLE, and STATE_READY while paused, send nothing to jzvd.
        handler.post(() -> {
            try {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        if (jzvd instanceof MyJzvdStd) {
                            ((MyJzvdStd) jzvd).resetRatioState();
                        }
                        // Each buffering event starts the poller again. It then repeats every 300
                        // ms until the buffered percentage reaches 100.
                        handler.post(callback);
                        return;
                    case Player.STATE_ENDED:
                        jzvd.onCompletion();
                        return;
                    case Player.STATE_READY:
                        if (playWhenReady) {
                            jzvd.onStatePlaying();
                            // isWifiNetwork returns a Boolean that may be null, so it is checked
                            // for null first and called a second time for its value. This method
                            // only ever sets isTvMode to true and never clears it.
                            if (BrowserUtils.isWifiNetwork(BrowserApplication.appContext) != null&&BrowserUtils.isWifiNetwork(BrowserApplication.appContext)) {
                                MyJzvdStd.isTvMode = true;
                            }
                        }
                }
            } catch (Exception e) {
                StatsReporter.reportError(BrowserApplication.appContext, e);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Only seek discontinuities reach jzvd; every other discontinuity reason is ignored here.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) handler.post(() -> jzvd.onSeekComplete());
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        ;
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            // With no player, the exception is caught and reported. playerVideo() later takes the
            // surface from the texture view or from SAVED_SURFACE instead.
            simpleExoPlayer.setVideoSurface(surface);
        } catch (Exception e) {
            StatsReporter.reportError(BrowserApplication.appContext, e);
            e.printStackTrace();
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        try {
            // ExoPlayer keeps one volume for all channels, so the second call wins. For example,
            // (0.2, 0.8) ends at 0.8.
            simpleExoPlayer.setVolume(leftVolume);
            simpleExoPlayer.setVolume(rightVolume);
        } catch (Exception e) {
            StatsReporter.reportError(BrowserApplication.appContext, e);
            e.printStackTrace();
        }
    }

    @Override
    public long getCurrentPosition() {
        try {
            if (simpleExoPlayer != null) {
                return simpleExoPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            StatsReporter.reportError(BrowserApplication.appContext, e);
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        try {
            if (simpleExoPlayer != null) {
                // Passes through whatever the player reports, including C.TIME_UNSET while the
                // duration is unknown; it returns 0 only when there is no player.
                return simpleExoPlayer.getDuration();
            }
        } catch (Exception e) {
            StatsReporter.reportError(BrowserApplication.appContext, e);
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onSurfaceSizeChanged(int i, int i1) {
        Player.Listener.super.onSurfaceSizeChanged(i, i1);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Only width and height are forwarded; the pixel aspect ratio carried in VideoSize is
        // dropped.
        handler.post(() -> jzvd.onVideoSizeChanged(videoSize.width, videoSize.height));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // On the first texture: keep it, and prepare unless jzvd.state is 6. On a later texture
            // with state equal to 1: replace it and prepare again. Otherwise the earlier texture is
            // put back on jzvd.textureView and the new one is not used.
            SurfaceTexture savedSurface = SAVED_SURFACE;
            if (savedSurface == null) {
                SAVED_SURFACE = surface;
                if (jzvd.state != 6) {
                    prepare();
                }
            } else if (jzvd.state == 1) {
                SAVED_SURFACE = surface;
                prepare();
            } else {
                jzvd.textureView.setSurfaceTexture(savedSurface);
            }
        } catch (Exception e) {
            StatsReporter.reportError(BrowserApplication.appContext, e);
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the texture itself. This keeps
        // SAVED_SURFACE usable by playerVideo() and by the reattach branch of
        // onSurfaceTextureAvailable().
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Runs on handler, reads the player's buffered percentage and forwards it to
     * jzvd.setBufferProgress.
     */
    private class BufferProgressTask implements Runnable {

        private void updateBufferProgress(int percent) {
            jzvd.setBufferProgress(percent);
        }

        @Override
        public void run() {
            try {
                if (simpleExoPlayer != null) {
                    final int percent = simpleExoPlayer.getBufferedPercentage();
                    handler.post(() -> updateBufferProgress(percent));
                    // At 40, the task posts 40 and schedules the next poll in 300 ms. At 100, it
                    // posts 100 and removes any pending polls, so the chain stops. A null player
                    // also stops the chain, since nothing is rescheduled.
                    if (percent < 100) {
                        handler.postDelayed(callback, 300);
                    } else {
                        handler.removeCallbacks(callback);
                    }
                }
            } catch (Exception e) {
                StatsReporter.reportError(BrowserApplication.appContext, e);
                e.printStackTrace();
            }
        }
    }
}
