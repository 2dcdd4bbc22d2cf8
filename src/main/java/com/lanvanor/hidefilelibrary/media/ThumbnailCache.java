/*
 * Keeps recently used video thumbnails in one process-wide LruCache keyed by video path. Every
 * method drops null input before it reaches the cache, and put ignores a null bitmap.
 */
package com.lanvanor.hidefilelibrary.media;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of video thumbnails by video path (up to 4 MB of bitmaps).
 */
public class ThumbnailCache {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // The cache counts bytes, not entries, so the 4 MB bound covers pixels. For example, a
            // 200x140 ARGB_8888 bitmap weighs 112,000 bytes, so about 37 such bitmaps fit before
            // the least recently used one is evicted.
            return value.getByteCount();
        }
    };

    public static boolean contains(String path) {
        // get also marks the entry as recently used, so a contains check protects that entry from
        // the next eviction.
        return path != null && CACHE.get(path) != null;
    }

    public static Bitmap get(String path) {
        return path == null ? null : CACHE.get(path);
    }

    public static void put(String path, Bitmap bitmap) {
        if (path != null && bitmap != null) {
            CACHE.put(path, bitmap);
        }
    }
}
