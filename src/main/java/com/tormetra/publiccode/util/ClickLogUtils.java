/*
 * Concatenates the shared log base URL, the action path and four query parameters read from
 * CommonUtils.
 */
package com.tormetra.publiccode.util;

import android.content.Context;

/** Builds the log-server URL of a user action. */
public class ClickLogUtils {

    /**
     * Returns {@code CommonUtils.logUrl + action + "?"} followed by the common parameters
     * (package, version, channel, device id); callers append their own "&name=value" pairs.
     */
    public static String getLogUrl(Context context, String action) {
        // The values go in without URL encoding. Callers encode their own extra values, as
        // RateUtil.report does with the page URL.
        return CommonUtils.logUrl + action
                + "?browsertype=" + context.getPackageName()
                + "&version=" + CommonUtils.getVersionName(context)
                + "&channel=" + CommonUtils.getUmengChannel(context)
                + "&device=" + CommonUtils.getDeviceUniqueId(context);
    }
}
