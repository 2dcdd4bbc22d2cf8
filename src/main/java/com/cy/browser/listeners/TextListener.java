/*
 * Callback receiving a single string of text through onText.
 */
package com.cy.browser.listeners;

public interface TextListener {
	public void onText(String text);
}
