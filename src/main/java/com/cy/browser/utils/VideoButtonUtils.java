/*
 * Sets one visibility on both player buttons.
 */
package com.cy.browser.utils;

import android.view.View;
import android.widget.ImageView;

/**
 * Shows or hides the player's download and loop buttons together.
 */
public class VideoButtonUtils {

    public static void updateButtons(ImageView download, ImageView loop, boolean visible) {
        // GONE, not INVISIBLE, so hidden buttons give up their layout space; a null button is
        // skipped.
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (download != null) {
            download.setVisibility(visibility);
        }
        if (loop != null) {
            loop.setVisibility(visibility);
        }
    }
}
