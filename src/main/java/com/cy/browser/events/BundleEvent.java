/*
 * Event object carrying a string tag and an optional Bundle, posted on the default EventBus. The
 * two static helpers build, fill and post an instance in one call, and subscribers read the tag to
 * tell events apart. postTag leaves the bundle null.
 */
package com.cy.browser.events;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public class BundleEvent {

    private String tag;
    private Bundle bundle;

    public static void postWithBundle(String tag, Bundle bundle) {

        BundleEvent tagEvent = new BundleEvent();
        tagEvent.setTag(tag);
        tagEvent.setBundle(bundle);
        EventBus.getDefault().post(tagEvent);
    }

    public static void postTag(String tag) {

        BundleEvent tagEvent = new BundleEvent();
        tagEvent.setTag(tag);
        EventBus.getDefault().post(tagEvent);
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getBundle() {
        return bundle;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }
}
