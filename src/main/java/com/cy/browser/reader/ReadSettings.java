/*
 * Loads every reader setting into fields once, when the single instance is first built, and serves
 * reads from those fields. Each setter updates its field and writes that one key asynchronously
 * with apply, while save writes all six keys synchronously with commit. The instance is created
 * lazily under a class lock from the application context, so it outlives any activity. The page
 * and text colours depend on the app-wide night mode flag at the moment of the call.
 */
package com.cy.browser.reader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.cy.browser.BrowserApplication;

/**
 * The novel reader's saved settings (font size, read-aloud speed, page animation, line and
 * paragraph spacing, background 1..4), kept in the SharedPreferences file "readsettings".
 * Setters write through; save() writes all values at once.
 */
public class ReadSettings {
    private static final String PREFS = "readsettings";
    /**
     * Shared instance; it is created on the first getInstance call and never replaced afterwards.
     */
    private static ReadSettings instance;

    /**
     * Day page colours indexed by backgroundIndex minus one, so index 1 picks the first entry.
     */
    private static final int[] DAY_BACKGROUNDS = {0xFFFBF6EC, 0xFFE9F2E4, 0xFFF6E7C8, 0xFFE4ECF2};
    private static final int NIGHT_BACKGROUND = 0xFF0F1217;

    private final SharedPreferences prefs;
    private int fontSize;
    private int readSpeed;
    private int pageMode;
    private float lineSpacing;
    private float paragraphSpacing;
    private int backgroundIndex;

    private ReadSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Defaults apply only when a key was never written: font size 20, speed 10, page mode 0,
        // line spacing 1.2, paragraph spacing 2.0 and background 1.
        fontSize = prefs.getInt("fontSize", 20);
        readSpeed = prefs.getInt("readSpeed", 10);
        pageMode = prefs.getInt("pageMode", 0);
        lineSpacing = prefs.getFloat("lineSpacing", 1.2f);
        paragraphSpacing = prefs.getFloat("paragraphSpacing", 2.0f);
        backgroundIndex = prefs.getInt("backgroundIndex", 1);
    }

    public static synchronized ReadSettings getInstance() {
        if (instance == null) {
            // Prefers the appContext field and falls back to getInstance while that field is still
            // null, so the preferences are always opened on an application-level context.
            Context context = BrowserApplication.appContext != null
                    ? BrowserApplication.appContext : BrowserApplication.getInstance();
            instance = new ReadSettings(context);
        }
        return instance;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        prefs.edit().putInt("fontSize", fontSize).apply();
    }

    /** Read-aloud speed, 10 = normal (1X). */
    public int getReadSpeed() {
        return readSpeed;
    }

    public void setReadSpeed(int readSpeed) {
        this.readSpeed = readSpeed;
        prefs.edit().putInt("readSpeed", readSpeed).apply();
    }

    /** Page animation: 0 cover, 1 slide, 2 simulation, 3 scroll, 4 none. */
    public int getPageMode() {
        return pageMode;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
        prefs.edit().putInt("pageMode", pageMode).apply();
    }

    /** Line spacing divisor: the gap between lines is the text size divided by it (1.8 small .. 0.6 big). */
    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        prefs.edit().putFloat("lineSpacing", lineSpacing).apply();
    }

    public float getParagraphSpacing() {
        return paragraphSpacing;
    }

    public void setParagraphSpacing(float paragraphSpacing) {
        this.paragraphSpacing = paragraphSpacing;
        prefs.edit().putFloat("paragraphSpacing", paragraphSpacing).apply();
    }

    public int getBackgroundIndex() {
        return backgroundIndex;
    }

    public void setBackgroundIndex(int backgroundIndex) {
        this.backgroundIndex = backgroundIndex;
        prefs.edit().putInt("backgroundIndex", backgroundIndex).apply();
    }

    public void save() {
        // commit blocks until the file is written and returns whether it succeeded; that result is
        // ignored here.
        prefs.edit()
                .putInt("fontSize", fontSize)
                .putInt("readSpeed", readSpeed)
                .putInt("pageMode", pageMode)
                .putFloat("lineSpacing", lineSpacing)
                .putFloat("paragraphSpacing", paragraphSpacing)
                .putInt("backgroundIndex", backgroundIndex)
                .commit();
    }

    /** Page background: the chosen theme by day, one dark colour by night. */
    public int getBackgroundColor() {
        if (BrowserApplication.nightMode) {
            return NIGHT_BACKGROUND;
        }
        // Clamps the stored index into 1..4 before use: 0 or a negative value gives the first
        // colour and 7 gives the fourth, so a bad stored value never indexes out of range.
        int index = Math.max(1, Math.min(DAY_BACKGROUNDS.length, backgroundIndex));
        return DAY_BACKGROUNDS[index - 1];
    }

    public int getTextColor() {
        return BrowserApplication.nightMode ? Color.parseColor("#7A7F88") : Color.parseColor("#333333");
    }

    public Drawable getBackgroundDrawable(Activity activity) {
        return new ColorDrawable(getBackgroundColor());
    }
}
