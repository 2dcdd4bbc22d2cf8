/*
 * Thin wrappers that decode Base64 text with the DEFAULT flags into raw bytes.
 */
package com.cy.browser.utils;

import android.util.Base64;

/** Base64 helpers over android.util.Base64. */
public class Base64Utils {

    public static byte[] decodeBytes(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static byte[] decodeBase64(String encoded, int offset, int len) {
        // The bytes come from the platform default charset, so offset and len count encoded bytes,
        // not characters.
        byte[] input = encoded.getBytes();
        return Base64.decode(input, offset, len, Base64.DEFAULT);
    }
}
