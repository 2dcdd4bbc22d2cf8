/*
 * Subclasses PopupWindow so that dismiss, setOnDismissListener and two show calls catch any
 * exception and print its stack trace instead of throwing. A failed show or dismiss therefore goes
 * unnoticed by the caller. All other PopupWindow methods behave as usual.
 */
package com.tormetra.publiccode.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class SafePopupWindow extends PopupWindow {

    public SafePopupWindow(View contentView) {
        super(contentView);
    }

    public SafePopupWindow(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        try {
            super.setOnDismissListener(onDismissListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the one-argument showAsDropDown is wrapped; the overloads with offsets or gravity reach
     * PopupWindow directly.
     */
    @Override
    public void showAsDropDown(View anchor) {
        try {
            super.showAsDropDown(anchor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            super.showAtLocation(parent, gravity, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
