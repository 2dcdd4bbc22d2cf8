/*
 * One static call per activity; a null activity is ignored, and afterwards the volume keys change
 * the media volume instead of the ringer volume.
 */
package com.cy.browser.reader.aloud;

import android.app.Activity;
import android.media.AudioManager;

/** Prepares an activity for read-aloud: its volume keys drive the media stream the speech plays on. */
public class ReadAloudManager {

    public static void initialize(Activity activity) {
        if (activity != null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }
}
