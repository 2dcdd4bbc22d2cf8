// Stand-in for the GestureLock widget library (com.easy.gesturelock, not served): the container
// that puts the drawing surface (GestureDrawline) into the screen's layout.
package com.easy.gesturelock.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class GestureContentView extends FrameLayout {

    private final GestureDrawline gestureDrawline;

    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallback callBack) {
        super(context);
        gestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
        addView(gestureDrawline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Adds this view to the given parent, filling it. */
    public void setParentView(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Clears the drawn pattern after delayTime ms; input is locked until then. */
    public void clearPattern(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }
}
