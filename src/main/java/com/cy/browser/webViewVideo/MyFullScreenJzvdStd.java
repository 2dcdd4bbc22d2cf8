/*
 * A MyJzvdStd set up as a player that is already full screen. Both constructors set
 * skipFloatFullscreen, and the setters keep the source url and apply the saved orientation and the
 * loop-button choice.
 */
package com.cy.browser.webViewVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The player of VideoFullScreenPlayActivity: MyJzvdStd for a local file, full screen from the
 * start, without the floating-window path.
 */
public class MyFullScreenJzvdStd extends MyJzvdStd {

    /** Set while the activity shows this player (full screen entered by the caller). */
    public boolean fullscreenFromClick;
    private String videoOriginalUrl;
    private int fullScreenOrientation;

    public MyFullScreenJzvdStd(Context context) {
        super(context, null);
        skipFloatFullscreen = true;
    }

    public MyFullScreenJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs, null);
        skipFloatFullscreen = true;
    }

    /** The url the file was downloaded from. */
    public void setVideoOriginalUrl(String url) {
        this.videoOriginalUrl = url;
    }

    public String getVideoOriginalUrl() {
        return videoOriginalUrl;
    }

    /** Shows the loop button unless the caller passes false. */
    public void setIsGsonRepeatIv(Boolean show) {
        if (ivLoopBtn != null) {
            // Only an explicit false hides the button; both null and true show it.
            ivLoopBtn.setVisibility(Boolean.FALSE.equals(show) ? View.GONE : View.VISIBLE);
        }
    }

    /** The orientation saved with the download: 1 = portrait video, otherwise landscape. */
    public void setFullScreenOrientiton(int orientation) {
        this.fullScreenOrientation = orientation;
        // Jzvd.FULLSCREEN_ORIENTATION is static, so the value set here stays for the whole process
        // until it is set again.
        cn.jzvd.Jzvd.FULLSCREEN_ORIENTATION = orientation == 1 ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }
}
