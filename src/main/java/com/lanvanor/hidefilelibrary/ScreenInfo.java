/*
 * Process-wide static holder for the screen width and height; both stay zero until some code
 * assigns them.
 */
package com.lanvanor.hidefilelibrary;

/**
 * Screen size in pixels, filled by the photo viewer from its DisplayMetrics.
 */
public class ScreenInfo {
    public static int screenWidth;
    public static int screenHeight;
}
