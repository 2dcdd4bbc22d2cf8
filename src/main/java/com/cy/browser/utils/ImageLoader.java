/*
 * Hands an image address to Glide, which fetches and decodes it and sets the result on the view.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image (http(s) or file:// url) into an ImageView through Glide.
 */
public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView imageView) {
        // A null context or view makes the call do nothing.
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
