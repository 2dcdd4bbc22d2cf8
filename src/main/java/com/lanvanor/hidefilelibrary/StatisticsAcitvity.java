/*
 * Activity base whose resume and pause only call through to Activity, so each subclass inherits
 * these two overrides as the place for per-screen hooks.
 */
package com.lanvanor.hidefilelibrary;

import android.app.Activity;

/**
 * Base of the library's screens (RootActivity extends it): the place for the statistics hooks of
 * each screen's resume and pause. No analytics SDK is called from this library.
 */
public class StatisticsAcitvity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
