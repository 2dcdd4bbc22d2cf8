/*
 * Shows a toast through Toast.makeText, ignoring a null context and mapping an int flag to a toast
 * length.
 */
package com.tormetra.publiccode.util;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public class MessageUtils {

    /** Shows the message as a toast; duration 1 is short, anything else long. */
    public static void showMessage(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        // Only 1 gives a short toast. Toast.LENGTH_SHORT, whose value is 0, therefore yields a
        // long toast, and Toast.LENGTH_LONG, whose value is 1, a short one.
        Toast.makeText(context, message, duration == 1 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
