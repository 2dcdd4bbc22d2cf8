/*
 * Callback receiving an int id and a boolean checked state.
 */
package com.cy.browser.listeners;

public interface ToggleListener {
	public void onToggle(int id, boolean check);
}
