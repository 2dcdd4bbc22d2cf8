/*
 * Reads and writes the private "user_info" SharedPreferences file: first-use flags for photos and
 * videos, a relogin flag and a countdown in seconds. Flags default to true until cleared. Every
 * write uses commit, which saves synchronously before returning. VideoUtils keeps its last-played
 * record in the same file.
 */
package com.lanvanor.hidefilelibrary.media;

import android.app.Activity;
import android.content.Context;

public class UserPrefs {
    private static final String TAG = "\u1000";
    /**
     * 第一次使用照片
     */
    public static boolean isFirstPhoto(Context context) {
        Logger.logInfo(TAG,"是第一次使用照片");
        // A missing key reads as true, so a fresh install counts as the first use until
        // clearFirstPhoto stores false.
        return context.getSharedPreferences("user_info", Activity.MODE_PRIVATE).getBoolean("isFirstPhoto", true)
                ;
    }

    public static void clearFirstPhoto(Context context) {
        context.getSharedPreferences("user_info", Activity.MODE_PRIVATE).edit().putBoolean("isFirstPhoto", false)
                .commit();
    }

    /**
     * 第一次使用视频
     */
    public static boolean isFirstVideo(Context context) {
        Logger.logInfo(TAG,"是第一次使用视频");
        return context.getSharedPreferences("user_info", Activity.MODE_PRIVATE).getBoolean("isFirstVideo", true)
                ;
    }

    public static void clearFirstVideo(Context context) {
        context.getSharedPreferences("user_info", Activity.MODE_PRIVATE).edit().putBoolean("isFirstVideo", false)
                .commit();
    }

    public static boolean isNeedRelogin(Context context) {
        // Defaults to true, so a relogin is needed until clearNeedRelogin runs; markNeedRelogin
        // sets it back to true.
        return context.getSharedPreferences("user_info", Activity.MODE_PRIVATE).getBoolean("needRelogin", true)
                ;
    }

    public static void clearNeedRelogin(Context context) {
        context.getSharedPreferences("user_info", Activity.MODE_PRIVATE).edit().putBoolean("needRelogin", false)
                .commit();

    }

    public static void markNeedRelogin(Context context) {
        context.getSharedPreferences("user_info", Activity.MODE_PRIVATE).edit().putBoolean("needRelogin", true)
                .commit();
    }

    public static void setSpCountdownSeconds(Context context, int countdownSeconds) {
        context.getSharedPreferences("user_info", Activity.MODE_PRIVATE).edit().putInt("SpCountdownSeconds", countdownSeconds)
                .commit();
    }

    public static int getSpCountdownSeconds(Context context) {
        // With nothing stored, the countdown is 1200 seconds, which is twenty minutes.
        return context.getSharedPreferences("user_info", Activity.MODE_PRIVATE).getInt("SpCountdownSeconds", 1200)
                ;
    }
}
