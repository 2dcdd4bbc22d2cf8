/*
 * Holds process-wide storage paths and screen and player flags, and answers device-brand and
 * feature questions from Build fields and stored preferences. The path strings start from external
 * storage and are plain mutable statics that other code reassigns. Every brand check goes through
 * one case-insensitive substring match on manufacturer and brand, and the ROM groups used by the
 * default-browser and shortcut code are built from those checks. The novel, film and playback
 * queries read BrowserApplication.appContext and other static state, so the application must have
 * set its context first.
 */
package com.cy.browser.utils;

import android.os.Build;
import android.os.Environment;

import com.cy.browser.BrowserApplication;
import com.cy.browser.settings.SettingsStore;

import java.io.File;

/**
 * Process-wide paths and flags of the browser. One field per value: the code reached some of these
 * values under several names; each name below is the one to use.
 * <ul>
 * <li>{@link #launched}: set by SplashActivity once the start has run (also read as
 * pathsReady / appInitialized / initialized).</li>
 * <li>{@link #rootPath}: storage root (public Download dir, SD root or app-specific dir; also
 * externalRoot / storageDir / rootDir / sdcardRoot).</li>
 * <li>{@link #folderName}: the app's folder under the root (also DIR_NAME / FOLDER_NAME /
 * dirName).</li>
 * <li>{@link #folderPath}: rootPath + folderName + "/" (also fullFolderPath / FOLDER_PATH / m3u8Path /
 * downloadPath / downloadDir / videoDir / basePath / imageDir).</li>
 * <li>{@link #packageName}: the package sub-folder, "packagename" on app-specific storage (also
 * PACKAGE_NAME).</li>
 * <li>{@link #tempImagePath}: rootPath + "temp.png" (also tempPngPath).</li>
 * <li>{@link #CACHE_DIR}: the download cache folder under BrowserApplication.FILES_ROOT.</li>
 * </ul>
 */
public class PathConfig {

    /** Set by SplashActivity.startBrowser; screens opened without it go back to the splash. */
    public static boolean launched = false;

    public static int screenWidth;
    public static int screenHeight;

    public static String folderName = "PrivateBrowser";
    /**
     * Computed once when the class loads, from the primary external storage directory.
     */
    public static String rootPath = Environment.getExternalStorageDirectory() + File.separator;
    /**
     * folderPath and tempImagePath are built from the starting rootPath at class load and don't
     * follow later changes to rootPath or folderName; code that moves the root must reassign them
     * too.
     */
    public static String folderPath = rootPath + folderName + File.separator;
    public static String packageName = "packagename";
    /**
     * The temp image sits directly in rootPath, not in folderPath.
     */
    public static String tempImagePath = rootPath + "temp.png";
    /** Download position 3: the chosen SD card path plus this folder. */
    public static String defaultFileName = folderName + File.separator;
    /** The current download directory, chosen in BrowserApplication from the download position. */
    public static String currentPath = "";
    public static String CACHE_DIR = "download" + File.separator;
    /** Media-scan flag read by MediaScanHelper. */
    public static int flag = 0;
    /** Channel name for the about page. */
    public static String channel = "official";
    /** Name of the app's about page on the site (…/hwz/about/&lt;name&gt;.html), also the default-browser test page. */
    public static String aboutPageName = "about";

    public static boolean loopEnabled = false;
    public static boolean homeEnabled = false;
    public static boolean forwardEnabled = false;
    public static boolean noHorizontalSwipe = false;
    public static boolean canSwipeLeft = true;
    public static boolean canSwipeRight = true;

    private static boolean manufacturerIs(String... names) {
        // Missing Build values count as empty text, and both values are lowercased, so an
        // upper-case brand value still matches its lower-case name.
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String b = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        for (String n : names) {
            // A match on either field is enough, so a device whose brand alone names a group still
            // counts; the match is by substring, so longer values containing a name also count.
            if (m.contains(n) || b.contains(n)) return true;
        }
        return false;
    }

    public static boolean isHuaweiDevice() {
        return manufacturerIs("huawei", "honor");
    }

    public static boolean isXiaomiDevice() {
        return manufacturerIs("xiaomi", "redmi");
    }

    public static boolean isVivoDevice() {
        return manufacturerIs("vivo");
    }

    public static boolean isOppoDevice() {
        return manufacturerIs("oppo", "realme", "oneplus");
    }

    /** ROMs that answer the default-browser lookup without the BROWSABLE category. */
    public static boolean isSpecialRom() {
        return isXiaomiDevice() || isVivoDevice();
    }

    /** ROMs whose own default-browser settings make the prompt pointless. */
    public static boolean skipDefaultBrowserPrompt() {
        // Together this skips the prompt on every brand group checked in this class.
        return isHuaweiDevice() || isOppoDevice() || isSpecialRom();
    }

    /** The novel site of the home "小说" entry: the server's bookdomain, else a Baidu novel search. */
    public static String getNovelUrl() {
        // Reads "bookdomain" from the private "config" preferences; an empty or absent value falls
        // back to the stored search url with a percent-encoded query appended.
        String url = BrowserApplication.appContext.getSharedPreferences("config", 0).getString("bookdomain", "");
        return url.isEmpty() ? SettingsStore.getInstance().getBaiduSearchUrl(BrowserApplication.appContext) + "%E5%B0%8F%E8%AF%B4" : url;
    }

    /** The film entry opens the Baidu film search only once this version is reviewed. */
    public static boolean isFilmEnabled() {
        // Delegates to the stored review flag, so the answer can change while the app runs.
        return AppPreferences.isReviewed(BrowserApplication.appContext);
    }

    /** While the in-page player is shown, the bottom bar keeps its play state for the tab. */
    public static boolean isPlaybackLocked() {
        return PlaybackSettings.active;
    }

    /** MIUI: installing a shortcut needs a permission the user grants in settings. */
    public static boolean isShortcutRestrictedRom() {
        return isXiaomiDevice();
    }

    /** EMUI drops the INSTALL_SHORTCUT broadcast. */
    public static boolean isShortcutBlockedRom() {
        return isHuaweiDevice();
    }

    /** vivo and OPPO launchers ignore the INSTALL_SHORTCUT broadcast. */
    public static boolean isShortcutDisabledRom() {
        return isVivoDevice() || isOppoDevice();
    }
}
