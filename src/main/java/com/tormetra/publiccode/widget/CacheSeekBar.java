/*
 * Draws a translucent bar for the current video's cached share beneath the seek bar's own drawing.
 * setProgress(url, percent) stores a clamped value in the static map and records which url this
 * bar shows. onDraw reads the value back through getCachePercent. Because the map is static, every
 * CacheSeekBar instance shares it.
 */
package com.tormetra.publiccode.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.HashMap;

/**
 * The player's seek bar that also draws how much of the current video is cached. The cached
 * percentage is kept per video url (cacheMap), so it shows again when the same video comes back.
 */
public class CacheSeekBar extends SeekBar {

    /** Cached percentage per video url. */
    public static HashMap<String, Integer> cacheMap = new HashMap<>();

    private final Paint cachePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String url;

    public CacheSeekBar(Context context) {
        super(context);
        init();
    }

    public CacheSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        cachePaint.setColor(0x66FFFFFF);
    }

    /** Records the cached percentage (0-100) of the video at url and redraws. */
    public void setProgress(String url, int percent) {
        this.url = url;
        // Clamps the value to 0..100, so 130 is stored as 100 and -5 as 0; a later call for the
        // same url overwrites the entry.
        cacheMap.put(url, Math.max(0, Math.min(100, percent)));
        invalidate();
    }

    public int getCachePercent() {
        // Zero when no url has been set or the url has no entry, and onDraw then draws nothing.
        Integer percent = url == null ? null : cacheMap.get(url);
        return percent == null ? 0 : percent;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int percent = getCachePercent();
        if (percent > 0) {
            int left = getPaddingLeft();
            int width = getWidth() - left - getPaddingRight();
            float centerY = getHeight() / 2f;
            float half = Math.max(2f, getResources().getDisplayMetrics().density);
            // The right edge scales the track width by the percentage. With a left padding of 16
            // and a width of 1000, 40 percent ends at 16 + 400 = 416. The bar is 2 * half tall,
            // never under 4 px, and is centred vertically.
            canvas.drawRect(left, centerY - half, left + width * percent / 100f, centerY + half, cachePaint);
        }
        // Called after the cache rect, so the seek bar's own track and thumb paint over it.
        super.onDraw(canvas);
    }
}
