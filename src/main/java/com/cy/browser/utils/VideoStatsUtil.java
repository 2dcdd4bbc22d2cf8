/*
 * Sends player events to the stats reporter.
 */
package com.cy.browser.utils;

import android.content.Context;

import com.tormetra.publiccode.util.StatsReporter;

/**
 * Analytics of the in-page player: 1 = auto-play started, 2 = first progress of a video,
 * 3 = playback error; the label is the page url.
 */
public class VideoStatsUtil {

    public static void report(Context context, int type, String url) {
        // The event name is built from the type, e.g. 2 becomes "video_play_2".
        StatsReporter.reportEventWithLabel(context, "video_play_" + type, url);
    }
}
