// Stand-in for the GestureLock widget library (com.easy.gesturelock, not served): a small working
// replacement written from its callers. A 3x3 grid of points; the drawn pattern is the string of
// the point numbers (1-9) in drawing order. In verify mode it is compared with the stored password.
package com.easy.gesturelock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GestureDrawline extends View {

    /** Events of one drawing; edit mode gets the pattern, verify mode gets the check result. */
    public interface GestureCallback {
        default void onGestureStart() {}
        default void onGestureReset() {}
        default void onGestureWaitingRelease() {}
        /** Edit mode: the finished pattern. */
        default void onGestureComplete(String code) {}
        /** Verify mode: the pattern matched the password. */
        default void checkedSuccess() {}
        /** Verify mode: the pattern did not match. */
        default void checkedFail() {}
    }

    private final boolean isVerify;
    private final String passWord;
    private final GestureCallback callback;
    private final List<Integer> selected = new ArrayList<>();
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX = -1, touchY = -1;
    private boolean locked;

    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallback callback) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord == null ? "" : passWord;
        this.callback = callback;
        pointPaint.setColor(Color.parseColor("#3F7EF3"));
        pointPaint.setStrokeWidth(4);
        linePaint.setColor(Color.parseColor("#3F7EF3"));
        linePaint.setStrokeWidth(8);
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        return (getWidth() - cell() * 3) / 2 + cell() * (index % 3) + cell() / 2;
    }

    private float centerY(int index) {
        return (getHeight() - cell() * 3) / 2 + cell() * (index / 3) + cell() / 2;
    }

    /** The point under (x, y), or -1. */
    private int pointAt(float x, float y) {
        float radius = cell() * 0.35f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i), dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    public String getCode() {
        StringBuilder code = new StringBuilder();
        for (int index : selected) {
            code.append(index + 1);
        }
        return code.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || cell() <= 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                if (callback != null) callback.onGestureStart();
                // fall through: the touched point counts
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                int index = pointAt(touchX, touchY);
                if (index >= 0 && !selected.contains(index)) {
                    selected.add(index);
                    if (selected.size() == 1 && callback != null) callback.onGestureWaitingRelease();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchX = touchY = -1;
                invalidate();
                if (selected.isEmpty() || callback == null) {
                    break;
                }
                String code = getCode();
                if (!isVerify) {
                    callback.onGestureComplete(code);
                } else if (passWord.equals(code)) {
                    callback.checkedSuccess();
                } else {
                    callback.checkedFail();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearDrawlineState(0L);
                break;
        }
        return true;
    }

    /** Keeps the drawn pattern (input locked) for delayTime ms, then clears it. */
    public void clearDrawlineState(long delayTime) {
        if (delayTime <= 0) {
            reset();
            return;
        }
        locked = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, delayTime);
    }

    private void reset() {
        selected.clear();
        locked = false;
        invalidate();
        if (callback != null) callback.onGestureReset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cell() * 0.3f;
        for (int i = 0; i < 9; i++) {
            pointPaint.setStyle(selected.contains(i) ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(centerX(i), centerY(i), selected.contains(i) ? radius / 2 : radius, pointPaint);
        }
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
        }
        if (!selected.isEmpty() && touchX >= 0) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
    }
}
