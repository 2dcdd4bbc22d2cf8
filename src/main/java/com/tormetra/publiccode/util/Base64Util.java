/*
 * Decodes with android.util.Base64 DEFAULT flags and rethrows its unchecked
 * IllegalArgumentException as a checked IOException that wraps the cause.
 */
package com.tormetra.publiccode.util;

import android.util.Base64;

import java.io.IOException;

/** Standard Base64 decoding, failing with an IOException on malformed input. */
public class Base64Util {

    public static byte[] decode(String content) throws IOException {
        try {
            return Base64.decode(content, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
