/*
 * Keeps static playback flags shared by the browser screen and the players, and names the media
 * engine class the players are set up with.
 */
package com.cy.browser.utils;

import com.cy.browser.view.JZMediaExo;

/**
 * Player-wide playback state: the engine the players are set up with (ExoPlayer, through
 * JZMediaExo) and the flags the browser screen keeps about the in-page player.
 */
public class PlaybackSettings {

    /** True while the in-page player is shown over the page. */
    public static boolean active;
    /** True while a video plays, so the bottom bar's full-screen button is ignored. */
    public static boolean isPlaying;
    /** Audio keeps playing when the browser goes to the background. */
    public static boolean backgroundPlay;

    /** The media interface class the players are set up with. */
    public static Class getMediaInterface() {
        return JZMediaExo.class;
    }

    public static Class getMode() {
        // Same as getMediaInterface; both always give JZMediaExo.
        return getMediaInterface();
    }
}
