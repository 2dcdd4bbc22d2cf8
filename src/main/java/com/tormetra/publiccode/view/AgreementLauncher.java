/*
 * Builds the title and server address of an agreement page from its type, then starts the
 * agreement screen with them. openAgreement is the entry point, and getTitle and getUrl share the
 * same type-to-page choice, so any type other than 1 or 3 falls back to the user agreement in
 * both.
 */
package com.tormetra.publiccode.view;

import android.content.Context;
import android.content.Intent;

import com.tormetra.publiccode.UserAgreementActivity;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;

import com.tormetra.publiccode.R;

/**
 * Opens the agreement pages in {@link UserAgreementActivity} (extras "AgreementInfo" =
 * {title, url} and "isNight"). The pages live on the configured server (AppConfigPrefs valid domain).
 */
public class AgreementLauncher {

    /**
     * Type codes shared with callers such as TextLinkHelper and PrivacyDialog; getTitle and getUrl
     * test only for 3 and 1.
     */
    public static final int TYPE_PRIVACY = 1;
    public static final int TYPE_USER = 2;
    public static final int TYPE_SERVICE = 3;

    public static String getTitle(Context context, int type) {
        return context.getString(type == TYPE_SERVICE ? R.string.agreement_title_service
                : type == TYPE_PRIVACY ? R.string.agreement_title_privacy : R.string.agreement_title_user);
    }

    public static String getUrl(Context context, int type) {
        // The address is the configured domain plus a fixed path plus the app's package name, e.g.
        // type 1 gives <domain>/agreement/privacy.html?pkg=<package name>.
        return AppConfigPrefs.getValidDomain(context)
                + (type == TYPE_SERVICE ? "/agreement/service.html"
                : type == TYPE_PRIVACY ? "/agreement/privacy.html" : "/agreement/user.html")
                + "?pkg=" + context.getPackageName();
    }

    /** type 1 = privacy policy, 2 = user agreement. */
    public static void openAgreement(Context context, int type, boolean night) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        // The receiving screen reads title and address from one two-element array, so their order
        // (title first) must stay.
        intent.putExtra("AgreementInfo", new String[]{getTitle(context, type), getUrl(context, type)});
        intent.putExtra("isNight", night);
        // Android refuses to start an activity from a context that is not an Activity unless the
        // intent asks for a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        CommonUtils.startActivitySafely(context, intent);
    }

    /** Opens the membership service agreement (day colours). */
    public static void openServiceDetails(Context context) {
        openAgreement(context, TYPE_SERVICE, false);
    }
}
