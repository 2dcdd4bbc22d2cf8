/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package com.cy.browser.listeners;

public interface Marker {
}
