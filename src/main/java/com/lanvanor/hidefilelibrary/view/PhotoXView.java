/*
 * Reports each measured size to a listener right after the normal ImageView measuring.
 */
package com.lanvanor.hidefilelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that reports its measured size (the grids size their thumbnails from it).
 */
public class PhotoXView extends ImageView {
    private OnMeasureListener onMeasureListener;

    public interface OnMeasureListener {
        void onMeasured(int width, int height);
    }

    public PhotoXView(Context context) {
        super(context);
    }

    public PhotoXView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoXView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        this.onMeasureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onMeasureListener != null) {
            // Called on every measure pass, which can happen several times per layout with
            // different sizes, so the listener should expect repeats and keep the latest values.
            onMeasureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
