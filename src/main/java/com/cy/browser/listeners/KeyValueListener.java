/*
 * Callback receiving two strings, done and message, in one call.
 */
package com.cy.browser.listeners;

public interface KeyValueListener {
	public void onKeyValue(String done, String message);
}
