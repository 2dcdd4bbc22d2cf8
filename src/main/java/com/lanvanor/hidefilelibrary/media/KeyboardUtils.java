/*
 * showKeyboard makes the field focusable in both touch and non-touch modes and gives it focus,
 * then asks InputMethodManager to show the soft input with SHOW_IMPLICIT.
 */
package com.lanvanor.hidefilelibrary.media;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helper.
 */
public class KeyboardUtils {
    public static void showKeyboard(Activity activity, EditText editText) {
        // Focus must come first, since showSoftInput acts on the view that currently holds focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
