// Stand-in for a hook of the patched ExoPlayer build the app was written against (not in upstream
// ExoPlayer 2.19.1): the provider of the video cache directory.
package com.google.android.exoplayer2.util;

public interface u12e2 {
    String getPath();
}
