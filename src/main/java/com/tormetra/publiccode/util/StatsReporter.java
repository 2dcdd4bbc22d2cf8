/*
 * Forwards to MobclickAgent with the application context after null checks. The labelled
 * reportEvent overload and onEvent are aliases of reportEventWithLabel and reportEvent, so each
 * Umeng call is made in one place.
 */
package com.tormetra.publiccode.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics wrapper over Umeng: custom events (optionally with a label) and caught errors.
 * A null context is ignored, so callers in catch blocks never fail here.
 */
public class StatsReporter {

    public static void reportEvent(Context context, String eventId) {
        if (context == null) {
            return;
        }
        // Passes the application context, so the agent never receives an activity.
        MobclickAgent.onEvent(context.getApplicationContext(), eventId);
    }

    public static void reportEvent(Context context, String eventId, String label) {
        reportEventWithLabel(context, eventId, label);
    }

    public static void reportEventWithLabel(Context context, String eventId, String label) {
        if (context == null) {
            return;
        }
        MobclickAgent.onEvent(context.getApplicationContext(), eventId, label);
    }

    public static void onEvent(Context context, String eventId) {
        reportEvent(context, eventId);
    }

    public static void reportError(Context context, Throwable error) {
        // A null error is skipped as well.
        if (context == null || error == null) {
            return;
        }
        MobclickAgent.reportError(context.getApplicationContext(), error);
    }
}
