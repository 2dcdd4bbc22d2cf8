/*
 * Plays a local or remote video in a full-screen player. The three static starters pack a path,
 * title, orientation, source URL and optional repeat flag into intent extras. onCreate inflates
 * the layout, finds the player and hands off to setupPlayer, which reads those extras, configures
 * the player and starts playback in full screen. The lifecycle methods forward pause and resume to
 * the player library's static state and release all videos on destroy.
 */
package com.cy.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.cy.browser.utils.PlaybackSettings;
import com.cy.browser.webViewVideo.MyFullScreenJzvdStd;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.StatsReporter;
import com.media.cache.model.VideoTaskItem;
import com.tc.lib.entity.DownloadEntity;

import org.adblockplus.libadblockplus.R;

public class VideoFullScreenPlayActivity extends UmengStatisticsBaseActivity {

    private MyFullScreenJzvdStd fullScreenPlayer;

    /**
     * 公共方法
     */
    public static void start(Context context, VideoTaskItem taskItem, String playerPath) {
        Intent intent = new Intent(context, VideoFullScreenPlayActivity.class);
        intent.putExtra("AbsolutePath", playerPath);
        intent.putExtra("videoTitle", taskItem.getFileName());
        // Keeps the orientation recorded on the task item; the other two starters always pass 0.
        intent.putExtra("videoOrientation", taskItem.getFullScreenOrientation());
        intent.putExtra("videoUrl", taskItem.getUrl());
        CommonUtils.startActivitySafely(context, intent);
    }

    public static void startWithDownloadEntity(Context context, DownloadEntity taskItem, String playerPath) {
        Intent intent = new Intent(context, VideoFullScreenPlayActivity.class);
        intent.putExtra("AbsolutePath", playerPath);
        intent.putExtra("videoTitle", taskItem.getFileName());
        intent.putExtra("videoOrientation", 0);
        intent.putExtra("videoUrl", taskItem.getUrl());
        CommonUtils.startActivitySafely(context, intent);
    }

    /**
     * Missing extras come back as null strings, orientation 0 and a repeat flag of true. Any
     * failure is logged and sent to StatsReporter instead of crashing the screen.
     */
    private void setupPlayer() {//初始化
        try {
            String AbsolutePath = getIntent().getStringExtra("AbsolutePath");//视频路径
            String videoTitle = getIntent().getStringExtra("videoTitle");//视频标题
            int videoOrientation = getIntent().getIntExtra("videoOrientation", 0);
            String videoUrl = getIntent().getStringExtra("videoUrl");
            Boolean showRepeatIv = getIntent().getBooleanExtra("mShowRepeatIv",true);
            JZDataSource jzDataSource = new JZDataSource(AbsolutePath, videoTitle);
            // The URL and repeat flag are applied before setUp, and the orientation and fromClick
            // flag before the switch to full screen.
            fullScreenPlayer.setVideoOriginalUrl(videoUrl);
            fullScreenPlayer.setIsGsonRepeatIv(showRepeatIv);
            fullScreenPlayer.setUp(jzDataSource, 1, PlaybackSettings.getMediaInterface());
            fullScreenPlayer.setFullScreenOrientiton(videoOrientation);
            fullScreenPlayer.fullscreenFromClick = true;
            fullScreenPlayer.gotoScreenFullscreen();
            fullScreenPlayer.startVideo();
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.reportError(this, e);
        }
    }

    /**
     * The same path serves as both the playback source and the stored original URL.
     */
    public static void startWithUrl(Context context,String absolutePath,String videoTitle,boolean showRepeatIv){
        Intent intent = new Intent(context, VideoFullScreenPlayActivity.class);
        intent.putExtra("AbsolutePath", absolutePath);
        intent.putExtra("videoTitle",videoTitle);
        intent.putExtra("videoOrientation", 0);
        intent.putExtra("videoUrl", absolutePath);
        intent.putExtra("mShowRepeatIv",showRepeatIv);
        CommonUtils.startActivitySafely(context, intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_full_screen_player);//视频播放Jzvdstd 对应的布局
        fullScreenPlayer = findViewById(R.id.jzvd_player);
        setupPlayer();
    }

    @Override
    public void onBackPressed() {
        // While the player is locked in full screen the back key is swallowed.
        if (fullScreenPlayer != null && fullScreenPlayer.isLockedFullscreen()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // The static container list is cleared before releasing the players, and the fromClick
        // flag set in setupPlayer is reset.
        if (Jzvd.CONTAINER_LIST != null) {
            Jzvd.CONTAINER_LIST.clear();
        }
        fullScreenPlayer.fullscreenFromClick = false;
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }


}
