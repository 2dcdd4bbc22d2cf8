/*
 * Logging entry points that take a tag and a message and discard both, so every call has no
 * effect.
 */
package com.lanvanor.hidefilelibrary.media;

public class Logger {

    public static void logInfo(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }
}
