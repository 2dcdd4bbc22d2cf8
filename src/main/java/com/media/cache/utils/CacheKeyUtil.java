/*
 * Gives each video url a stable 32-character name, so the same url always finds its earlier cache
 * directory.
 */
package com.media.cache.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The cache key of a video url: the lower-case hex MD5 of the url, used as its cache directory.
 */
public class CacheKeyUtil {
    public static String cacheKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so each byte gives exactly two hex
                // digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 must be present on every Java platform, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
