/*
 * Keeps text changes apart from button presses, which arrive as integer action codes rather than
 * as separate methods.
 */
package com.tormetra.publiccode.callback;

/**
 * Events of the find-in-page bar: the typed text, and the actions 1 previous, 2 next, 3 clear
 * and 4 close.
 */
public interface FindListener {
    void onFindText(String text);

    void onFindAction(int action);
}
