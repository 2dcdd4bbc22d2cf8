/*
 * Drives the in-page player through the browser activity. Setup reads the activity's private
 * "videoPlayerManager" field by reflection, turns floating mode off and loads a page URL in the
 * current tab. openPlayer then feeds the tab's web view client a request for the video, which
 * makes the bottom bar's video button visible, and taps it. engineReady swaps in DecoderDouble and
 * calls onStatePlaying. The tests cover the playback controls and the resume position and speed
 * stored per page, full screen and back, the floating window's drag and resize saved in
 * AppConfigPrefs, and moving a playing video into a floating window and closing it.
 */
package com.cy.browser.webViewVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.BrowserActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.TestBrowserApplication;
import com.cy.browser.core.controller.PhoneUiController;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.view.JZMediaExo;
import com.jx.privatebrowser.R;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import cn.jzvd.Jzvd;

/**
 * The in-page player over a web page: opened by the tab's play request, then driven by the state
 * calls its ExoPlayer engine makes (Robolectric decodes no video, so the engine's decoder is a
 * test double that reports a position).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class MyJzvdStdTest {

    /**
     * The page URL is the key that the video URL and the saved play time are stored under, as the
     * dao() reads in the first test show.
     */
    private static final String PAGE = "http://127.0.0.1/watch.html";
    /**
     * This URL is only reported to the web view client as a request, and nothing is fetched from
     * it.
     */
    private static final String VIDEO = "http://127.0.0.1/clip.mp4";

    private BrowserActivity activity;
    private PhoneUiController ui;

    /** The engine with its decoder replaced: records what the player asks of it. */
    public static class DecoderDouble extends JZMediaExo {
        /**
         * This is what getCurrentPosition reports; tests set it directly to mark how far playback
         * has gone before a pause.
         */
        long position;
        /**
         * A value of -1 means seekTo was never called, so a value of 42000 proves the player asked
         * to resume there.
         */
        long seekedTo = -1;
        /**
         * Starts at normal speed; setSpeed records each requested rate and always reports success.
         */
        float speed = 1f;
        boolean playing;

        public DecoderDouble(Jzvd jzvd) {
            super(jzvd);
        }

        /**
         * prepare and release do nothing, so no real ExoPlayer is ever created or freed through
         * this engine.
         */
        @Override public void prepare() { }
        @Override public void start() { playing = true; }
        @Override public void pause() { playing = false; }
        @Override public boolean isPlaying() { return playing; }
        @Override public void seekTo(long time) { seekedTo = time; position = time; }
        @Override public void release() { }
        @Override public long getCurrentPosition() { return position; }
        /**
         * The duration is always 600000 ms, whatever position is set.
         */
        @Override public long getDuration() { return 600000; }
        @Override public boolean setSpeed(float s) { speed = s; return true; }
    }

    @Before
    public void setUp() throws Exception {
        // Environment.isExternalStorageManager() reads the first external storage volume.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        PathConfig.launched = true;   // as the splash screen leaves it
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // The field name must match exactly, or getDeclaredField throws NoSuchFieldException;
        // setAccessible is needed because the field is not public.
        Field f = BrowserActivity.class.getDeclaredField("videoPlayerManager");
        f.setAccessible(true);
        ui = (PhoneUiController) f.get(activity);
        // With floating mode off, the player opens inline over the page; the second test turns it
        // on later.
        AppConfigPrefs.setOpenVideoKeepSuspends(activity, false);
        Tab tab = ui.getCurrentTab();
        tab.load(PAGE);
        // Idle runs the work that the load posts to the main thread before any test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The page loads its video (the request the web view hands its client): the bottom bar's video
     * button shows, and a tap opens the player on it.
     */
    private MyJzvdStd openPlayer() {
        // The button starts invisible, so its becoming visible below can only come from the video
        // request.
        assertEquals(View.INVISIBLE, ui.fullscreenButton.getVisibility());
        WebView web = ui.getCurrentTab().getWebView();
        // The request is handed straight to the client, as the web view would for a subresource,
        // and the returned response is ignored.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(VIDEO));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ui.fullscreenButton.getVisibility());
        ui.fullscreenButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyJzvdStd player = ui.getVideoPlayer();
        assertNotNull(player);
        // Advancing the main clock 300 ms lets the opening animation run to its end before isShown
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));   // it grows in
        assertTrue(player.isShown());   // in its box over the page
        return player;
    }

    /** A GET of the url, as the web view reports a page's subresource request. */
    public static WebResourceRequest request(String url) {
        // Every request built here is a GET that is not for the main frame, not a redirect and not
        // from a gesture, and it has no headers.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    /** What JZMediaExo does once ExoPlayer is ready: the player enters the playing state. */
    private DecoderDouble engineReady(MyJzvdStd player) {
        // This replaces the engine that startVideo made, so later pause, seek and speed calls land
        // on the double.
        DecoderDouble engine = new DecoderDouble(player);
        player.mediaInterface = engine;
        // onStatePlaying is called directly; the last checks of the first test show that the saved
        // position and speed are applied on this call.
        player.onStatePlaying();
        return engine;
    }

    private VideoDao dao() {
        // A new DAO is built on each call over the shared database, so each read sees what the
        // player has just written.
        return new VideoDao(VideoDatabaseHolder.getInstance().getDatabase(), activity);
    }

    @Test
    public void pageVideoPlaysPausesSetsSpeedLoopRatioAndResumesAtSavedPosition() {
        MyJzvdStd player = openPlayer();
        assertEquals(VIDEO, player.jzDataSource.getCurrentUrl());
        // The real JZMediaExo has started by this point; the state becomes playing only once
        // engineReady runs.
        assertEquals(Jzvd.STATE_PREPARING, player.state);   // auto-play started the engine
        assertTrue(player.mediaInterface instanceof JZMediaExo);

        DecoderDouble engine = engineReady(player);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        // Entering the playing state saves the video URL under the page URL.
        assertEquals(VIDEO, dao().findVideoUrl(PAGE));

        // Pausing at 42000 ms stores that time as the page's play time, which getPlayTime reads
        // back.
        engine.position = 42000;
        player.findViewById(R.id.start_layout_bottom).performClick();   // pause
        assertEquals(Jzvd.STATE_PAUSE, player.state);
        assertFalse(engine.playing);
        assertEquals(42000, dao().getPlayTime(PAGE));

        player.findViewById(R.id.tv_speed).performClick();
        View speedPanel = player.findViewById(R.id.rl_video_speed);
        assertEquals(View.VISIBLE, speedPanel.getVisibility());
        RecyclerView list = player.findViewById(R.id.rv_video_speed);
        // The list is measured and laid out by hand so its view holders exist; without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 100);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(5);   // 2.0
        row.itemView.findViewById(R.id.item_video_speed_tv).performClick();
        assertEquals(2.0f, engine.speed, 0f);
        // The chosen speed is also saved in preferences, so it carries over to the next play
        // checked at the end of this test.
        assertEquals(2.0f, VideoUrlChecker.getPlaybackSpeed(activity), 0f);
        assertEquals(View.GONE, speedPanel.getVisibility());

        // The loop setting is a static flag that lives across tests, so the check compares it with
        // its old value rather than a fixed one.
        boolean loop = PathConfig.loopEnabled;
        player.findViewById(R.id.layout_std_speed_repeat_iv).performClick();
        assertEquals(!loop, PathConfig.loopEnabled);

        player.findViewById(R.id.video_ratio_150).performClick();
        // The ratio is compared with a small tolerance because it is a floating-point value.
        assertEquals(1.5, player.textureView.getRatio(), 0.0001);
        player.findViewById(R.id.video_stretch_crop).performClick();
        assertEquals(1, Jzvd.VIDEO_IMAGE_DISPLAY_TYPE);

        player.findViewById(R.id.layout_std_speed_lock).performClick();
        assertEquals("已锁定", ShadowToast.getTextOfLatestToast());

        // The next play of the same page starts where it stopped, at the saved speed.
        player.startVideo();
        DecoderDouble next = engineReady(player);
        assertEquals(42000, next.seekedTo);
        assertEquals(2.0f, next.speed, 0f);
    }

    @Test
    public void fullScreenAndBackThenFloatingWindowSavesPositionAndSize() throws Exception {
        MyJzvdStd player = openPlayer();
        engineReady(player);
        ViewGroup inline = (ViewGroup) player.getParent();

        // While the day's quota lasts, full screen opens after the reward video.
        player.setFullscreen(0, true);
        // This polls up to 100 rounds, sleeping 20 ms and advancing the main clock 200 ms in each,
        // until the screen mode becomes full screen.
        for (int i = 0; i < 100 && player.screen != Jzvd.SCREEN_FULLSCREEN; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        // In full screen the player is attached directly to the window's decor view, not to its
        // inline parent.
        assertSame(activity.getWindow().getDecorView(), player.getParent());
        // The page keeps a placeholder copy of the player (built through a constructor it has).
        assertTrue(inline.getChildAt(0) instanceof MyJzvdStd);
        assertNotSame(player, inline.getChildAt(0));
        // backPress returns true here because it used the press to leave full screen and put the
        // player back in its inline parent.
        assertTrue(Jzvd.backPress());
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        assertSame(inline, player.getParent());

        // Floating mode: the player opens in an overlay window.
        AppConfigPrefs.setOpenVideoKeepSuspends(activity, true);
        AppConfigPrefs.setVideoPipWidth(activity, 600);
        AppConfigPrefs.setVideoPipHeight(activity, 338);
        // The query string "?2" makes this URL differ from VIDEO.
        ui.getCurrentTab().playVideo(VIDEO + "?2");
        shadowOf(Looper.getMainLooper()).idle();
        MyJzvdStd floating = ui.getVideoPlayer();
        assertNotSame(inline, floating.getParent());
        floating.startVideo();
        engineReady(floating);

        // The stored window Y before the drag is kept so the move can be checked as an offset.
        int startY = AppConfigPrefs.getVideoPipY(activity);
        View surface = floating.findViewById(R.id.surface_container);
        long t = SystemClock.uptimeMillis();
        // A down at (100, 100) followed by a move to (100, 400) is a 300 px drag downward, which
        // must appear as +300 in the stored Y.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        assertEquals(startY + 300, AppConfigPrefs.getVideoPipY(activity));

        // The resize handle keeps 16:9 within the screen width: 600 + 160 wide.
        floating.onScaled(160f, 40f, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 0, 0));
        // A dx of 160 widens 600 to 760, capped at the screen width; with integer division the
        // height for 760 is 760 * 9 / 16 = 427.
        int width = Math.min(760, CommonUtils.getScreenWidth(activity));
        assertEquals(width, AppConfigPrefs.getVideoPipWidth(activity));
        assertEquals(width * 9 / 16, AppConfigPrefs.getVideoPipHeight(activity));

        floating.findViewById(R.id.float_close).performClick();   // back to the page
        // Closing the floating window also clears the stored floating-mode flag.
        assertFalse(AppConfigPrefs.getOpenVideoKeepSuspends(activity));
    }

    @Test
    public void floatButtonMovesThePlayingVideoToAFloatingWindow_closingItLeavesThePage() {
        MyJzvdStd inline = openPlayer();
        engineReady(inline);
        // Overlay permission is granted so that the float button can open its window.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        inline.findViewById(R.id.keepsuspend).performClick();
        // One second of main-looper time lets the move into the floating window finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MyJzvdStd floating = ui.getVideoPlayer();   // the page's player, set up again
        // The same player object is moved into the floating window, and no new player is created.
        assertSame(inline, floating);
        assertEquals(VIDEO, floating.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, floating.state);   // playing on
        // A root view other than the decor view shows that the player sits in a separate window.
        assertNotSame(activity.getWindow().getDecorView(), floating.getRootView());
        assertTrue(floating.getRootView().isAttachedToWindow());
        // The web view still has the page loaded; the move does not navigate away from it.
        assertEquals(PAGE, shadowOf(ui.getCurrentTab().getWebView()).getLastLoadedUrl());

        floating.findViewById(R.id.float_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the window detaches the player, while the page stays as it was.
        assertFalse(floating.isAttachedToWindow());
        assertFalse(AppConfigPrefs.getOpenVideoKeepSuspends(activity));
        assertEquals(PAGE, shadowOf(ui.getCurrentTab().getWebView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, ui.fullscreenButton.getVisibility());
        ui.fullscreenButton.performClick();   // the play button opens it again over the page
        shadowOf(Looper.getMainLooper()).idle();
        // Reopening from the button puts the player back under the activity's own decor view.
        assertSame(activity.getWindow().getDecorView(), ui.getVideoPlayer().getRootView());
    }
}
