// Stand-in for cn.jzvd.JZUtils of the modified JiaoZiVideoPlayer build (its obfuscated member names
// as the app calls them): window, orientation, time-format and saved-progress helpers.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Formatter;
import java.util.Locale;

public class JZUtils {

    /** stringForTime. */
    public static String 㰬(long timeMs) {
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /** isWifiConnected. */
    public static boolean Ẇ(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** scanForActivity. */
    public static Activity 䃡(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) return (Activity) context;
        if (context instanceof ContextWrapper) return 䃡(((ContextWrapper) context).getBaseContext());
        return null;
    }

    /** setRequestedOrientation. */
    public static void བ(Context context, int orientation) {
        Activity activity = 䃡(context);
        if (activity != null) activity.setRequestedOrientation(orientation);
    }

    /** getWindow. */
    public static Window 㵻(Context context) {
        Activity activity = 䃡(context);
        return activity != null ? activity.getWindow() : null;
    }

    /** hideStatusBar. */
    public static void 㗽(Context context) {
        Window window = 㵻(context);
        if (window != null && Jzvd.TOOL_BAR_EXIST) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** showStatusBar. */
    public static void 㪰(Context context) {
        Window window = 㵻(context);
        if (window != null && Jzvd.TOOL_BAR_EXIST) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** hideSystemUI. */
    public static void hideSystemUI(Context context) {
        Window window = 㵻(context);
        if (window == null) return;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        Jzvd.SYSTEM_UI = window.getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** showSystemUI. */
    public static void ໃ(Context context) {
        Window window = 㵻(context);
        if (window != null) window.getDecorView().setSystemUiVisibility(Jzvd.SYSTEM_UI);
    }

    public static void saveProgress(Context context, Object url, long progress) {
        if (!Jzvd.SAVE_PROGRESS || url == null) return;
        if (progress < 5000) progress = 0;
        prefs(context).edit().putLong("newVersion:" + url, progress).apply();
    }

    /** getSavedProgress: 0 when saving is off or nothing is stored. */
    public static long က(Context context, Object url) {
        if (!Jzvd.SAVE_PROGRESS || url == null) return 0;
        return prefs(context).getLong("newVersion:" + url, 0);
    }

    public static void clearSavedProgress(Context context, Object url) {
        if (url == null) prefs(context).edit().clear().apply();
        else prefs(context).edit().putLong("newVersion:" + url, 0).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE);
    }
}
