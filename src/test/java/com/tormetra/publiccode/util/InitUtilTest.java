/*
 * Checks InitUtil's splash-ad step. The config is built from a stored three-share string.
 * showSplash must always call back: with a network name when one share is set, and with an empty
 * string when all shares are zero.
 */
package com.tormetra.publiccode.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The splash-ad step: the server's three shares choose the network, and the step always ends in the callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitUtilTest {

    @Test
    public void splashConfigChoosesTheNetworkAndAlwaysEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before any string is stored there is no config at all.
        assertNull("no config sent yet", InitUtil.getSplashConfig(activity));

        AppConfigPrefs.setSplashAdConfig(activity, "0,100,0");
        assertArrayEquals(new int[]{0, 100, 0}, InitUtil.getSplashConfig(activity).getAdIds());
        // A string that does not parse still gives a config, only without ad ids.
        AppConfigPrefs.setSplashAdConfig(activity, "a,b");
        assertNull("not numbers", InitUtil.getSplashConfig(activity).getAdIds());

        List<String> ended = new ArrayList<>();
        InitUtil.showSplash(activity, 0, 100, 0, ended::add);
        InitUtil.showSplash(activity, 0, 0, 0, ended::add);
        shadowOf(Looper.getMainLooper()).idle();
        // The call with only the second share set reports a network name, and the all-zero call
        // reports an empty string. Idling the main looper first lets the posted callbacks run.
        assertEquals("[baidu, ]", ended.toString());
        // One ad action is counted in the config preferences under ad_action_1.
        assertEquals(1, activity.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("ad_action_1", 0));
    }
}
