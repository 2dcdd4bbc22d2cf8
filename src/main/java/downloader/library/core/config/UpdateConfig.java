/*
 * Reads and writes two values in the private SharedPreferences file "config". Every call fetches
 * the preferences through prefs, so the getters always see what save last wrote.
 */
package downloader.library.core.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The newest version the server announced (see HttpUtil.requestUpdate), kept in prefs "config". */
public class UpdateConfig {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** 1 = an update is offered; 0 = none. */
    public static int getUpdateType(Context context) {
        return prefs(context).getInt("update_type", 0);
    }

    /** The newest version name, e.g. "2.3.1"; "0" when unknown. */
    public static String getLatestVersion(Context context) {
        return prefs(context).getString("update_version", "0");
    }

    public static void save(Context context, int updateType, String version) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a getter called right after save already returns the new values.
        prefs(context).edit().putInt("update_type", updateType).putString("update_version", version).apply();
    }
}
