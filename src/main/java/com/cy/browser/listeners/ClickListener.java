/*
 * Callback with one no-argument method, onClick2, for click notifications.
 */
package com.cy.browser.listeners;

public interface ClickListener {
	public void onClick2();
}
