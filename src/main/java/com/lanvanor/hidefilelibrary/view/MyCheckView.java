/*
 * Shows one of two image resources depending on a checked flag. Every change goes through
 * setCheckedBo: it stores the flag, swaps the image through refresh, and notifies the listener
 * only when the value actually changed.
 */
package com.lanvanor.hidefilelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A check mark drawn with two images (normal / selected). A click, toggle() or setCheckedBo with
 * a new state changes it and tells the listener (as a CheckBox does).
 */
public class MyCheckView extends ImageView {
    private int normalRes;
    private int selectRes;
    private boolean checked;
    private OnCheckChangeListener listener;

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean checked);
    }

    public MyCheckView(Context context) {
        this(context, null);
    }

    public MyCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clicks go through toggle, so they notify the listener exactly as a change made from code
        // does.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setNomalRes(int res) {
        this.normalRes = res;
        refresh();
    }

    public void setSelectRes(int res) {
        this.selectRes = res;
        refresh();
    }

    public void setCheckedBo(boolean checked) {
        // The listener fires only on a real change, so setting true twice calls it once, although
        // the image is refreshed both times.
        boolean changed = this.checked != checked;
        this.checked = checked;
        refresh();
        if (changed && listener != null) {
            listener.onCheckChanged(checked);
        }
    }

    public boolean isCheckedBo() {
        return checked;
    }

    public void toggle() {
        setCheckedBo(!checked);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        int res = checked ? selectRes : normalRes;
        // 0 means no resource has been set yet, so the current image is kept. This lets the
        // resources be set before or after the state.
        if (res != 0) {
            setImageResource(res);
        }
    }
}
