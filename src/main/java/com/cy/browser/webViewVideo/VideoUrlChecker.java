/*
 * Keeps the web player's speed and full-screen flag in one private SharedPreferences file. It also
 * answers two questions about URLs: whether an address names a media file by its extension, and
 * whether the video history database has an entry for a page. Values are written with apply(), so
 * the disk write happens later, but reads in the same process already see the new value.
 * getSpeedItems builds the speed menu from the fixed list and marks the entry equal to the stored
 * speed.
 */
package com.cy.browser.webViewVideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cy.browser.BrowserApplication;

import java.util.HashMap;

/**
 * The player's saved settings (playback speed, full-screen flag) and whether a page has a video
 * recorded in the web-video history.
 */
public class VideoUrlChecker {

    /**
     * Preferences file used by every getter and setter here, under the keys "speed" and
     * "fullscreen".
     */
    private static final String PREFS = "web_video_settings";
    /**
     * Menu order of the speeds; an index in this array becomes the map key in getSpeedItems.
     */
    private static final float[] SPEEDS = {0.5F, 0.75F, 1.0F, 1.25F, 1.5F, 2.0F, 3.0F};

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved playback speed, 1.0 when none was chosen. */
    public static float getPlaybackSpeed(Context context) {
        return prefs(context).getFloat("speed", 1.0F);
    }

    public static void saveSpeed(Context context, Float speed) {
        prefs(context).edit().putFloat("speed", speed).apply();
    }

    /** The speed list keyed 0..n-1; the saved speed has bgId 1. */
    public static HashMap<Integer, WebVideoDoubleSpeed> getSpeedItems() {
        float saved = getPlaybackSpeed(BrowserApplication.appContext);
        HashMap<Integer, WebVideoDoubleSpeed> map = new HashMap<>();
        for (int i = 0; i < SPEEDS.length; i++) {
            // Exact float comparison: an item is marked only when the stored value equals a listed
            // speed, so a stored 1.1 leaves every bgId at 0.
            map.put(i, new WebVideoDoubleSpeed(SPEEDS[i], SPEEDS[i] == saved ? 1 : 0));
        }
        return map;
    }

    /** Records whether the page's video is in full screen. */
    public static void setFullscreenFlag(Context context, boolean fullscreen) {
        prefs(context).edit().putBoolean("fullscreen", fullscreen).apply();
    }

    /** True while the page's video is in full screen (back then leaves the video first). */
    public static boolean isVideoPage(Context context) {
        return prefs(context).getBoolean("fullscreen", false);
    }

    /** True for a media file that a page loads and the player plays: .mp4, .m3u8 or .mp3. */
    public static boolean isMediaUrl(String url) {
        // Query and fragment are cut off before the extension test, e.g. "/v/a.M3U8?t=1#x" becomes
        // "/v/a.m3u8" and matches.
        String path = url.toLowerCase(java.util.Locale.ROOT).split("[?#]")[0];
        return path.endsWith(".mp4") || path.endsWith(".m3u8") || path.endsWith(".mp3");
    }

    /** True when the web-video history holds a video for this page. */
    public static boolean isVideoUrl(String pageUrl) {
        try {
            SQLiteDatabase db = VideoDatabaseHolder.getInstance().getDatabase();
            // Any non-empty video address stored for the page counts; a database that is not open
            // gives false instead of a query.
            return db != null && !TextUtils.isEmpty(new VideoDao(db, BrowserApplication.appContext).findVideoUrl(pageUrl));
        } catch (Exception e) {
            // Any failure while querying is logged and treated as no video for the page.
            e.printStackTrace();
            return false;
        }
    }
}
