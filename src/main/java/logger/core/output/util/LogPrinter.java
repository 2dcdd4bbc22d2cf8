/*
 * Sends debug lines to Log.d; String.valueOf turns a null message into the text "null".
 */
package logger.core.output.util;

import android.util.Log;

/** Debug log output used by the database managers (android.util.Log, tag and message as given). */
public class LogPrinter {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
