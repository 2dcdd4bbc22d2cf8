/*
 * Checks that VideoFullScreenActivity.start makes an intent which, once the activity is built from
 * it, shows a JzvdStd player in full-screen mode. The player is preparing the given path through
 * JZMediaSystem, is titled with the given name and has its full-screen toggle hidden. Its back
 * button finishes the activity, and destroying the activity leaves Jzvd.CURRENT_JZVD null. The
 * test runs under TestBrowserApplication.
 */
package com.lanvanor.hidefilelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cy.browser.BrowserApplication;
import com.cy.browser.TestBrowserApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/** A hidden video opened from the vault plays full screen in the standard player; back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class VideoFullScreenActivityTest {

    @Test
    public void hiddenVideoPlaysFullScreenAndBackCloses() throws Exception {
        // An empty temp file is enough: only the path reaches the player, and the test stops while
        // it is still preparing.
        File file = Files.createTempFile("hidden", ".mp4").toFile();
        // A plain activity serves as the caller so the intent that start sends can be read back
        // from it.
        Activity vault = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFullScreenActivity.start(vault, file.getAbsolutePath(), "hidden.mp4");
        Intent intent = shadowOf(vault).getNextStartedActivity();

        ActivityController<VideoFullScreenActivity> controller = Robolectric.buildActivity(VideoFullScreenActivity.class, intent).setup();
        VideoFullScreenActivity activity = controller.get();
        JzvdStd player = activity.findViewById(R.id.fullscreen_video_std);
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals(file.getAbsolutePath(), player.jzDataSource.getCurrentUrl());
        assertTrue(player.mediaInterface instanceof JZMediaSystem);
        assertEquals("hidden.mp4", player.titleTextView.getText().toString());
        assertEquals(View.GONE, player.fullscreenButton.getVisibility());

        player.backButton.performClick();
        assertTrue(activity.isFinishing());
        // Running the lifecycle to destroy is what releases the player; CURRENT_JZVD is static, so
        // a player left there would carry into later tests.
        controller.pause().stop().destroy();
        assertNull(Jzvd.CURRENT_JZVD);
    }
}
