/*
 * Drives the full-screen player end to end. start() turns a download item and a file path into an
 * intent, and the activity is then built from that intent. The test checks the player held in the
 * static Jzvd.CURRENT_JZVD, then toggles the lock to see back ignored while locked and honoured
 * after unlocking. Because CURRENT_JZVD is shared static state, the activity is torn down at the
 * end and the field must come back null.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cy.browser.view.JZMediaExo;
import com.cy.browser.webViewVideo.MyFullScreenJzvdStd;
import com.jx.privatebrowser.R;
import com.media.cache.model.VideoTaskItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import cn.jzvd.Jzvd;

/** A downloaded video, opened from the download list, plays full screen; back is held while locked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class VideoFullScreenPlayActivityTest {

    @Test
    public void downloadedFilePlaysFullScreenAndBackWaitsForUnlock() throws Exception {
        // An empty temp file is enough here: only its absolute path travels through the intent,
        // and playback is never awaited.
        File file = Files.createTempFile("clip", ".mp4").toFile();
        VideoTaskItem item = new VideoTaskItem("http://127.0.0.1/clip.mp4", 0);
        item.setFileName("clip.mp4");
        // A bare activity launches the player, so its shadow captures the intent that start()
        // sends instead of really starting it.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFullScreenPlayActivity.start(list, item, file.getAbsolutePath());
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(file.getAbsolutePath(), intent.getStringExtra("AbsolutePath"));
        assertEquals("clip.mp4", intent.getStringExtra("videoTitle"));

        // setup() runs create, start and resume, so the player must already be attached when it
        // returns.
        ActivityController<VideoFullScreenPlayActivity> controller = Robolectric.buildActivity(VideoFullScreenPlayActivity.class, intent).setup();
        VideoFullScreenPlayActivity activity = controller.get();
        // The cast fails the test if the activity installed any other player type as the current
        // one.
        MyFullScreenJzvdStd player = (MyFullScreenJzvdStd) Jzvd.CURRENT_JZVD;
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        // The player is attached straight to the window's decor view rather than inside the
        // activity's layout.
        assertSame(activity.getWindow().getDecorView(), player.getParent());
        assertEquals(file.getAbsolutePath(), player.jzDataSource.getCurrentUrl());
        // The state is read right after setup and the looper is never advanced, so the player is
        // still preparing the file.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertTrue(player.mediaInterface instanceof JZMediaExo);

        // The lock button's content description changes after each click, which shows whether the
        // screen is locked.
        assertEquals("锁定", player.findViewById(R.id.layout_std_speed_lock).getContentDescription());
        player.findViewById(R.id.layout_std_speed_lock).performClick();
        assertEquals("解锁", player.findViewById(R.id.layout_std_speed_lock).getContentDescription());
        // While locked, back is swallowed and the activity keeps running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Unlocking again lets the next back press finish the activity.
        player.findViewById(R.id.layout_std_speed_lock).performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Destroying the activity must release the player, so no CURRENT_JZVD is left behind for
        // the next test.
        controller.pause().stop().destroy();
        assertNull(Jzvd.CURRENT_JZVD);
    }
}
