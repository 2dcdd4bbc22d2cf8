/*
 * A RecyclerView whose measured height can be capped by a maximum read from its XML attributes.
 * onMeasure swaps the parent's height spec for an AT_MOST spec of that maximum whenever it is
 * positive, so the list wraps its content up to the cap.
 */
package com.cy.browser.view.costom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.privatebrowser.R;

/**
 * 高度=wrap_content MaxHeight可以控制的RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Cap in pixels. It stays 0, meaning no cap, when built through the one-argument constructor
     * or when the attribute is absent.
     */
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = a.getLayoutDimension(0, maxHeight);
        // 释放TypedArray
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Example: a cap of 600 replaces any incoming spec with AT_MOST 600, so ten 100px rows
        // measure 600 and scroll. A cap of 0, or the negative match_parent and wrap_content codes,
        // keeps the parent's spec.
        heightSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }
}
