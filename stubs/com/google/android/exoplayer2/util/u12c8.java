// Stand-in for a hook of the patched ExoPlayer build (not in upstream ExoPlayer 2.19.1): the
// registry of the video cache directory provider. Upstream ExoPlayer reads no such registry, so
// the provider is only kept here for whoever asks for the path.
package com.google.android.exoplayer2.util;

public final class u12c8 {

    private static final u12c8 INSTANCE = new u12c8();
    private u12e2 provider;

    /** getInstance. */
    public static u12c8 က() {
        return INSTANCE;
    }

    /** Registers the cache-path provider. */
    public void 㵻(u12e2 provider) {
        this.provider = provider;
    }

    /** The registered cache directory, or null. */
    public String getCachePath() {
        return provider == null ? null : provider.getPath();
    }
}
