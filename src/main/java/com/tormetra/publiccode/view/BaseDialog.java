/*
 * Creates a dialog with no title bar, with or without a theme given by the caller.
 */
package com.tormetra.publiccode.view;

import android.content.Context;
import android.view.Window;

/**
 * Base of the app's dialogs: a title-less dialog in the theme the caller gives (the theme sets
 * the window background, dimming and animations).
 */
public class BaseDialog extends android.app.Dialog {

    public BaseDialog(Context context) {
        super(context);
        // The title feature has to be requested before any content is set, which is why it sits in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
