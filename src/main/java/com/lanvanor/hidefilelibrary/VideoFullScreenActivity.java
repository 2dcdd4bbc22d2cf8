/*
 * Plays one local video full screen with the Jzvd player, taking its path and title from intent
 * extras. start builds that intent; onCreate sets the window to full screen and initPlayer reads
 * one frame to pick the orientation, then configures and starts playback. The lifecycle methods
 * pause, resume and release Jzvd's static playback state, logging any error instead of crashing
 * the screen.
 */
package com.lanvanor.hidefilelibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.u13c4;
import cn.jzvd.JZUtils;
import cn.jzvd.JZDataSource;

import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.StatsReporter;

public class VideoFullScreenActivity extends RootActivity implements u13c4 {

    private JzvdStd videoPlayer;

    /**
     * The extra keys "AbsolutePath" and "videoTitle" must match the ones initPlayer reads.
     */
    public static void start(Context context, String videoUrl, String videoTitle) {
        Intent intent = new Intent(context, VideoFullScreenActivity.class);
        intent.putExtra("AbsolutePath", videoUrl);
        intent.putExtra("videoTitle", videoTitle);
        CommonUtils.startActivitySafely(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoPlayer = (JzvdStd) findViewById(R.id.fullscreen_video_std);
        initPlayer();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void initPlayer() {
        try {
            String url = getIntent().getStringExtra("AbsolutePath");
            String title = getIntent().getStringExtra("videoTitle");

            // Both stay 0 when no frame can be read, so the check below picks landscape.
            int videoWidth = 0, videoHeight = 0;
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(url);
                Bitmap bitmap = mmr.getFrameAtTime();
                videoWidth = bitmap.getWidth();
                videoHeight = bitmap.getHeight();
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 屏幕方向取值：6 为传感器横屏，1 为竖屏
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            // These Jzvd fields are static, so the values apply to every Jzvd player in the
            // process, not only this one.
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // A taller-than-wide frame, such as 1080 x 1920, locks portrait; square, landscape or
            // unreadable frames use sensor landscape.
            if (videoHeight > videoWidth) {
                JZUtils.setRequestedOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                JZUtils.setRequestedOrientation(this, Jzvd.FULLSCREEN_ORIENTATION);
            }
            JZDataSource dataSource = new JZDataSource(url, title);
            videoPlayer.setUp(dataSource, 1);
            videoPlayer.setProgressChangedListener(this);
            // The screen is already full screen, so the player's own fullscreen toggle is hidden.
            videoPlayer.fullscreenButton.setVisibility(View.GONE);
            videoPlayer.startVideo();
            videoPlayer.backButton.setOnClickListener(view -> onBackClick(view));
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.reportError(this, e);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Jzvd keeps its container list and playback in static state, so both are cleared
            // here; errors are only logged so super.onDestroy still runs.
            if (Jzvd.CONTAINER_LIST != null) {
                Jzvd.CONTAINER_LIST.clear();
            }
            Jzvd.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pausing goes through Jzvd's static helper, which onResume mirrors with
            // goOnPlayOnResume.
            Jzvd.goOnPlayOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Jzvd.goOnPlayOnResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void က(int millisecond) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vidoe_full_screen;
    }
}
