/*
 * Callback with one no-argument method, onDone, signalling completion.
 */
package com.cy.browser.listeners;

public interface DoneListener {
	public void onDone();
}
