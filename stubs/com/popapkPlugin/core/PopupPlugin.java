// Stand-in for the promotion popup plug-in (no package is served): it has no promotion to offer
// here, so show() shows nothing.
package com.popapkPlugin.core;

import android.app.Activity;

public class PopupPlugin {
    private final Activity activity;

    public PopupPlugin(Activity activity, int icon, int type, Object extra) {
        this.activity = activity;
    }

    public void show() {
    }
}
