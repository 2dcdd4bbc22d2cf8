/*
 * Declares the activity callbacks a delegate receives: lifecycle steps, touch and key input,
 * intents, permission and activity results, configuration changes, and browser actions such as
 * loading a URL, refreshing and clearing the cache.
 */
package com.cy.browser.core.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.cy.browser.events.VideoTaskEvent;

public interface ActivityDelegate {
    void onCreate();

    boolean dispatchTouchEvent(MotionEvent event);

    void showMenu();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void attachActivity(VideoTaskEvent event);

    void loadUrl2(String url);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onStop2();

    void loadData();

    /**
     * Same parameters as the Activity callback of this name, so the call can be forwarded
     * unchanged.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onResume();

    void handleIntent(Intent intent);

    void onNewIntent(Intent intent);

    void onRefresh();

    void onBackPressed();

    void onStart2();

    void onLowMemory();

    void onPause();

    void onDestroy();

    void onRestart();

    void onSaveInstanceState(Bundle outState);

    void clearCache();

    void applyConfiguration(Configuration newConfig);
}
