/*
 * Shows a photo through an image matrix built from two parts. baseMatrix fits and centres the
 * drawable whenever the drawable or the view size changes. suppMatrix collects pinch zoom and
 * drag, and applyMatrix multiplies the two into the drawn matrix. Touch events feed both gesture
 * detectors, and while zoomed the parent is told not to intercept, so a drag pans the photo.
 */
package com.lanvanor.hidefilelibrary.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The viewer's photo page: the photo fitted to the view, pinch to zoom (1x to 4x), drag while
 * zoomed, double tap to reset, and a single tap that shows or hides the viewer's bars (reported
 * through the TouchCallBack).
 */
public class TPhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix baseMatrix = new Matrix();
    /**
     * suppMatrix starts as identity and returns to it on every resetZoom.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Total user zoom, tracked beside suppMatrix because drags change the matrix but not this
     * value; it is always kept between 1 and MAX_SCALE.
     */
    private float scale = 1f;
    private boolean layerShown = true;
    private TouchCallBack touchCallBack;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public interface TouchCallBack {
        void onLayerChanged(boolean show);
    }

    public TPhotoView(Context context) {
        this(context, null);
    }

    public TPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the product and then rescales the step. At scale 3.5 with a pinch factor
                // of 1.5, the product 5.25 is clamped to 4, so the factor becomes 4/3.5 ≈ 1.143.
                // At 1x, a pinch-in of 0.8 is clamped to 1, giving a factor of 1 and no change.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only on a confirmed single tap, which GestureDetector sends after the
                // double-tap window passes, so a double tap does not also toggle the bars.
                layerShown = !layerShown;
                if (touchCallBack != null) {
                    touchCallBack.onLayerChanged(layerShown);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetZoom();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At 1x a drag is not consumed, so the view stays still.
                if (scale > 1f) {
                    suppMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                    return true;
                }
                return false;
            }
        });
    }

    public void setTouchCallBack(TouchCallBack touchCallBack) {
        this.touchCallBack = touchCallBack;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call setImageDrawable, from a src attribute, before this
        // class's fields are assigned.
        if (baseMatrix != null) { // null while ImageView's constructor runs
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout the size is 0 and resetZoom skips the fit, so the fit is redone here once
        // the real size is known.
        resetZoom();
    }

    private void resetZoom() {
        scale = 1f;
        suppMatrix.reset();
        baseMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            // Uses the smaller ratio so the whole photo fits. A 2000x1000 photo in a 1080x1920
            // view gives min(0.54, 1.92) = 0.54, so it is drawn 1080x540 and shifted down
            // (1920-540)/2 = 690 px to centre it.
            float fit = Math.min(vw / dw, vh / dh);
            baseMatrix.postScale(fit, fit);
            baseMatrix.postTranslate((vw - dw * fit) / 2f, (vh - dh * fit) / 2f);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after the fit, so the zoom focus points and drag offsets
        // are in view pixels.
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed the parent, such as a ViewPager, may not steal the gesture, so a drag
            // pans the photo instead of turning the page.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        // Always returns true so that the view keeps receiving the rest of each gesture.
        return true;
    }
}
