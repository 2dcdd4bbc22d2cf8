/*
 * Wraps the platform Base64 encoder for a slice of an array and gives one line of standard Base64
 * text; offset and length must lie inside data.
 */
package com.lanvanor.hidefilelibrary.promotion;

/**
 * Base64 text of a byte range (no line breaks), used before the character swaps of MD5Util and
 * DisplayUtils.
 */
public class Base64 {
    public static String encode(byte[] data, int offset, int length) {
        return android.util.Base64.encodeToString(data, offset, length, android.util.Base64.NO_WRAP);
    }
}
