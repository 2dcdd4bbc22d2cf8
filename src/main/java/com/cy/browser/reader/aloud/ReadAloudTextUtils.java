/*
 * Scans the text character by character and stops at the first letter or digit.
 */
package com.cy.browser.reader.aloud;

/** Checks on the text handed to read-aloud. */
public class ReadAloudTextUtils {

    /** True when the text holds something to speak (not only blanks and punctuation). */
    public static boolean isValidText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Letters of any script count, so text made only of spaces and commas returns false,
            // and so does empty text.
            if (Character.isLetterOrDigit(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
