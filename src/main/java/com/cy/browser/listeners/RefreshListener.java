/*
 * Callback with one no-argument method, onRefresh, requesting a refresh.
 */
package com.cy.browser.listeners;

public interface RefreshListener {
    public void onRefresh();
}
