/*
 * Makes the image view square by measuring with its width constraint in both directions.
 */
package com.tormetra.publiccode.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A grid cell image of the saved-images screen, drawn square (as tall as it is wide).
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec also goes in as the height spec, so an exact 300 px width yields a 300 px
        // height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
