/*
 * Keeps two process-wide flags in static fields and mirrors one of them into the "config"
 * preferences. init must run in each new process before the flags are read; until then
 * isSmallViewDisabled is false, whatever was stored. The collected flag lives only in preferences.
 * The reader settings are read straight from ReadSettings, and the Context passed in is not used
 * for them.
 */
package com.tormetra.publiccode.noveltranscode;

import android.content.Context;

import com.cy.browser.reader.ReadSettings;

/**
 * State of the novel-transcode (reading) mode shared by the browser screens, and the reader
 * settings as the analytics events report them.
 */
public class NovelConfig {

    /** True while the novel reader is shown over the web page. */
    public static boolean novelMode = false;

    /** True while the floating small video view must stay hidden. */
    public static boolean isSmallViewDisabled = false;

    private static final String PREFS = "config";

    /** Start of a run: no reader is open yet; the small view follows the stored setting. */
    public static void init(Context context) {
        // novelMode is never restored from storage, so every run starts outside the reader.
        novelMode = false;
        isSmallViewDisabled = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean("novel_small_view_disabled", false);
    }

    /** Sets whether the small video view stays hidden, and stores it. */
    public static void update(Context context, boolean smallViewDisabled) {
        isSmallViewDisabled = smallViewDisabled;
        // apply writes asynchronously while the static field changes at once, so code in this
        // process sees the new value before it reaches disk.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("novel_small_view_disabled", smallViewDisabled).apply();
    }

    /** Records that the user added a novel to the shelf. */
    public static void setNovelCollected(Context context, boolean collected) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("novel_collected", collected).apply();
    }

    /**
     * Reads false until setNovelCollected has stored a value.
     */
    public static boolean isNovelCollected(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("novel_collected", false);
    }

    /** Reader background 1..4. */
    public static int getBackgroundIndex(Context context) {
        return ReadSettings.getInstance().getBackgroundIndex();
    }

    public static int getFontSizeValue(Context context) {
        return ReadSettings.getInstance().getFontSize();
    }

    public static float getLineSpacingValue(Context context) {
        return ReadSettings.getInstance().getLineSpacing();
    }
}
