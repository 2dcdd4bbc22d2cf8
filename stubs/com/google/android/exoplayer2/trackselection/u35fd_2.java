// Obfuscated ExoPlayer name used by JZMediaExo: u35fd_2 = AdaptiveTrackSelection, its u35fd_3 =
// AdaptiveTrackSelection.Factory. Hands on to the real ExoPlayer 2.19.1 classes.
package com.google.android.exoplayer2.trackselection;

public final class u35fd_2 {
    public static class u35fd_3 extends AdaptiveTrackSelection.Factory { }
}
