/*
 * Callback pair, onStart and onStop, for start and stop notifications.
 */
package com.cy.browser.listeners;

public interface LifecycleListener {

    public void onStart();

    public void onStop();

}
