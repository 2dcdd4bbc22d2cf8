/*
 * Posts an empty RefreshEvent on the default EventBus; it carries no data.
 */
package com.cy.browser.events;

import org.greenrobot.eventbus.EventBus;

public class RefreshEvent {


    public static void post2() {

        RefreshEvent tagEvent = new RefreshEvent();
        EventBus.getDefault().post(tagEvent);
    }

}
