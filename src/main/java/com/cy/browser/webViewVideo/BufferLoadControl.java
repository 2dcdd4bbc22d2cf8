/*
 * Builds an ExoPlayer DefaultLoadControl from chosen buffering values. The builder starts each
 * value at the DefaultLoadControl default and its setters replace them. build passes them to the
 * protected constructor, which adds the library's default back-buffer duration and keyframe
 * setting. Because the constructor is protected, code outside this package and its subclasses must
 * use the builder.
 */
package com.cy.browser.webViewVideo;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * The player's buffering rules: ExoPlayer's default load control with the allocator, buffer
 * durations, byte target and priority that JZMediaExo builds it with.
 */
public class BufferLoadControl extends DefaultLoadControl {

    protected BufferLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs,
                                int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs,
                                int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds) {
        // The back-buffer values cannot be set here; they are always the library defaults.
        super(allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs,
                targetBufferBytes, prioritizeTimeOverSizeThresholds, DEFAULT_BACK_BUFFER_DURATION_MS,
                DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME);
    }

    public static class BufferLoadControlBuilder {

        private DefaultAllocator allocator;
        private int minBufferMs = DEFAULT_MIN_BUFFER_MS;
        private int maxBufferMs = DEFAULT_MAX_BUFFER_MS;
        private int bufferForPlaybackMs = DEFAULT_BUFFER_FOR_PLAYBACK_MS;
        private int bufferForPlaybackAfterRebufferMs = DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS;
        private int targetBufferBytes = DEFAULT_TARGET_BUFFER_BYTES;
        private boolean prioritizeTimeOverSizeThresholds = DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS;

        public BufferLoadControlBuilder setAllocator(DefaultAllocator allocator) {
            this.allocator = allocator;
            return this;
        }

        /**
         * The four durations are set together, in milliseconds: the minimum and maximum buffer,
         * the amount needed to start playback, and the amount needed to resume after a rebuffer.
         */
        public BufferLoadControlBuilder setBufferDurationsMs(int minBufferMs, int maxBufferMs,
                                                             int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
            this.minBufferMs = minBufferMs;
            this.maxBufferMs = maxBufferMs;
            this.bufferForPlaybackMs = bufferForPlaybackMs;
            this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
            return this;
        }

        /**
         * This is the buffer target in bytes. The default value tells the library to work it out
         * from the selected tracks.
         */
        public BufferLoadControlBuilder setTargetBufferBytes(int targetBufferBytes) {
            this.targetBufferBytes = targetBufferBytes;
            return this;
        }

        /**
         * When true, buffering keeps to the duration limits even once the byte target is reached.
         */
        public BufferLoadControlBuilder setPrioritizeTimeOverSizeThresholds(boolean prioritizeTimeOverSizeThresholds) {
            this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
            return this;
        }

        public BufferLoadControl build() {
            if (allocator == null) {
                // Without an allocator, build creates one that trims its memory on reset and uses
                // the library's default segment size.
                allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
            }
            return new BufferLoadControl(allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs,
                    bufferForPlaybackAfterRebufferMs, targetBufferBytes, prioritizeTimeOverSizeThresholds);
        }
    }
}
