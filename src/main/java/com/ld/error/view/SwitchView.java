/*
 * Draws a toggle switch: a background bitmap that cross-fades from grey to bright, with a thumb
 * bitmap that slides between two x positions. onSizeChanged runs computeLayout, which fits the
 * background into the view and fixes offPosition and onPosition, so those fields only hold real
 * values after the first layout. Touch either drags the thumb directly through dragBy or, on
 * release, animates it through settle and animateTo. Both paths keep blendAlpha proportional to
 * how far the thumb has travelled, and onDraw uses it to fade in the bright image. The listener
 * receives the checked value each time the finger lifts.
 */
package com.ld.error.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.ld.errorlibrary.R;

public class SwitchView extends View {
    /**
     * Target state: animateTo sets it as soon as an animation starts, not when the animation ends.
     */
    private boolean checked = false;
    private boolean dragging = false;
    /**
     * Opacity of the bright background, from 0 to 255; the grey background is drawn at 255 minus
     * this value.
     */
    private int blendAlpha = 0x00;

    /**
     * Gap between the drawn background's edges and the thumb, set to a tenth of the drawn
     * background height.
     */
    private int padding;

    private Paint paint;

    private Bitmap greyBitmap;
    private Bitmap brightBitmap;

    private Bitmap thumbBitmap;

    /**
     * bgRect is the whole source area of the background, taken from greyBitmap's size and reused
     * for brightBitmap; dstRect is where the background lands on screen.
     */
    private Rect bgRect;
    private Rect dstRect;

    /**
     * thumbSrcRect covers the whole thumb bitmap; thumbRect is the thumb's current on-screen box,
     * whose left edge dragging and animation move.
     */
    private Rect thumbSrcRect;
    private Rect thumbRect;

    /**
     * Density-scaled thresholds read in init; maxFlingVelocity caps the release speed measured in
     * onTouchEvent.
     */
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * X of the point the next drag step is measured from.
     */
    private int lastX;

    private ValueAnimator animator;

    private int viewWidth;
    private int viewHeight;

    /**
     * thumbRect.left at the unchecked and checked ends; the alpha formulas divide by their
     * difference.
     */
    private int offPosition;
    private int onPosition;

    private int thumbWidth;

    private OnCheckedChangeListener checkedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckChanged(boolean check);
    }

    public SwitchView(Context context){
        super(context);
        init(context);
    }

    public SwitchView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        init(context);
    }

    public SwitchView(Context context,AttributeSet attributeSet,int defStyle){
        super(context,attributeSet,defStyle);
        init(context);
    }

    /**
     * Any target other than onPosition counts as unchecked. The thumb's left edge then eases from
     * its current spot to the target over 200 ms, and each frame passes through setThumbLeft,
     * which updates the fade and redraws.
     */
    private void animateTo(final int position){
        if(position == onPosition){
            checked = true;
        }
        else{
            checked = false;
        }
        // Starts from the current left edge, so a half-dragged thumb carries on from where the
        // finger let go.
        animator = ValueAnimator.ofInt(thumbRect.left,position);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int left = (int) animation.getAnimatedValue();
                setThumbLeft(left);
            }
        });
        animator.start();
    }

    /**
     * The sign of the horizontal release velocity decides: moving right turns the switch on,
     * moving left turns it off.
     */
    private void settle(int velocity){
        if(velocity > 0){

            animateTo(onPosition);

        }
        else if(velocity < 0) {

            animateTo(offPosition);

        }
        else {
            // With no velocity, one third of the travel is enough to snap on: with off 10 and on
            // 70 the threshold is 20, so left 25 (15 < 20) goes off and left 35 (25) goes on.
            if(thumbRect.left - offPosition < (onPosition - offPosition )/3){
                animateTo(offPosition);
            }
            else {
                animateTo(onPosition);
            }
        }
    }

    /**
     * Keeps the thumb width fixed while moving it, and derives the fade from progress: with off
     * 10, on 70 and left 40, blendAlpha = 30*255/60 = 127, about half bright.
     */
    private void setThumbLeft(int left){
        thumbRect.left = left;
        thumbRect.right = left + thumbWidth;
        //透明度
        blendAlpha = (left - offPosition) * (255) / (onPosition - offPosition);
        invalidate();
    }

    /**
     * Moves the thumb by dx but clamps it to the range [offPosition, onPosition]. It does not
     * redraw; onTouchEvent invalidates after every event.
     */
    private void dragBy(int dx){
        // Overshooting either end pins the thumb there, for example left 15 with dx -20 and off 10
        // gives 10.
        if(thumbRect.left + dx < offPosition){
            thumbRect.left = offPosition;
            thumbRect.right = offPosition + thumbWidth;

        }
        else if(thumbRect.left + dx > onPosition){
            thumbRect.left = onPosition;
            thumbRect.right = onPosition + thumbWidth;
        }
        else {
            thumbRect.left += dx;
            thumbRect.right += dx;
        }

        // Computed from the clamped position, so the value stays within 0 to 255.
        int left = thumbRect.left;
        //透明度

        blendAlpha = (left - offPosition) * (255) / (onPosition - offPosition);

    }

    /**
     * The casts to BitmapDrawable mean the three drawables must be plain bitmap resources,
     * otherwise a ClassCastException is thrown.
     */
    private void init(Context c){
        greyBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.greybit)).getBitmap();
        brightBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.brightbit)).getBitmap();
        thumbBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.cirebit)).getBitmap();

        paint = new Paint();
        paint.setAntiAlias(true);

        bgRect = new Rect();
        dstRect = new Rect();
        thumbSrcRect = new Rect();
        thumbRect = new Rect();

        ViewConfiguration viewConfiguration = ViewConfiguration.get(c);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();



    }

    /**
     * Obtains a tracker lazily on a gesture's first event; releaseVelocityTracker recycles it at
     * ACTION_UP, so each gesture starts fresh.
     */
    private void trackMovement(MotionEvent event){
        if(velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Example: grey 200x100, view 300x150 and a square thumb give dstWidth 180, dstHeight 90,
     * dstRect (60,30)-(240,120), padding 9, thumb 72x72, offPosition 69 and onPosition 159.
     */
    private void computeLayout(){
        int bgWidth = greyBitmap.getWidth();
        int bgHeight = greyBitmap.getHeight();

        // Multiplying before dividing keeps precision; the width is 90% of the smaller of the view
        // width and the bitmap width.
        int dstWidth = Math.min(viewWidth,greyBitmap.getWidth()) * 9/10;
        // Scales the height by the same factor to keep the background's aspect ratio.
        int dstHeight = bgHeight * dstWidth / bgWidth;

        bgRect.set(0,0,bgWidth,bgHeight);

        int dstLeft = (viewWidth - dstWidth) / 2;
        int dstTop = (viewHeight - dstHeight) / 2;
        int dstRight = dstLeft + dstWidth;
        int dstBottom = dstTop + dstHeight;

        dstRect.set(dstLeft,dstTop,dstRight,dstBottom);

        padding = dstHeight / 10;
        int thumbHeight = dstHeight - padding * 2;
        // Gives the thumb the background height minus top and bottom padding, and a width that
        // keeps the thumb bitmap's aspect ratio.
        thumbWidth = (thumbBitmap.getWidth() * thumbHeight)/ thumbBitmap.getHeight();
        int thumbLeft = dstLeft + padding;
        int thumbRight = thumbLeft + thumbWidth;
        int thumbTop = dstTop + padding;
        int thumbBottom = thumbTop + thumbHeight;
        offPosition = thumbLeft;
        // Leaves the same padding at the right end as offPosition leaves at the left.
        onPosition = dstRight - padding - thumbWidth;

        // 已选中时滑块放在ON的位置
        if(checked){
            thumbRight = onPosition + thumbWidth;
            thumbLeft = onPosition;
        }
        thumbSrcRect.set(0,0,thumbBitmap.getWidth(),thumbBitmap.getHeight());
        thumbRect.set(thumbLeft,thumbTop,thumbRight,thumbBottom);

    }

    private void releaseVelocityTracker(){
        if(velocityTracker != null){
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The two alphas always add up to 255, so the pair reads as one image fading between grey
        // and bright.
        paint.setAlpha(0xff - blendAlpha);
        canvas.drawBitmap(greyBitmap,bgRect,dstRect,paint);
        paint.setAlpha(blendAlpha);
        canvas.drawBitmap(brightBitmap,bgRect,dstRect,paint);

        // Resets the alpha so the thumb is drawn fully opaque whatever the fade.
        paint.setAlpha(0xff);
        canvas.drawBitmap(thumbBitmap,thumbSrcRect,thumbRect,paint);

        canvas.restore();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = getWidth();
        viewHeight = getHeight();
        computeLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, including DOWN, goes to the tracker, so the velocity computed at UP covers
        // the whole gesture.
        trackMovement(event);
        int x = 0;
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:{
                lastX = (int)event.getX();
                break;
            }

            case MotionEvent.ACTION_MOVE:{
                x = (int)event.getX();
                int dx = x - lastX;
                // Dragging starts once a move passes the slop from the press point. lastX is not
                // updated until then, so the first drag step includes the slop distance.
                if(Math.abs(dx) > touchSlop){
                    if(!dragging){
                        dragging = true;
                    }
                }
                if(dragging){
                    dragBy(dx);
                    lastX = x;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // A press that never became a drag counts as a tap and flips the state.
                if(!dragging){
                    if(checked){
                        animateTo(offPosition);
                    }
                    else {
                        animateTo(onPosition);
                    }
                }
                else {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    // Pixels per second, with the magnitude capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000,maxFlingVelocity);
                    final int velocityX = (int)velocityTracker.getXVelocity();
                    settle(velocityX);
                }
                releaseVelocityTracker();
                dragging = false;
                // Runs on every lift, even when a drag ends back where it started.
                if(checkedChangeListener != null){
                    checkedChangeListener.onCheckChanged(checked);
                }
                break;
            }
        }

        // Redraws after every event, which is what makes dragBy's changes appear.
        invalidate();
        return true;
    }
    /**
     * Sets the state and the full or empty fade, but does not move thumbRect, redraw or notify the
     * listener. computeLayout reads checked, so a call made before the first layout puts the thumb
     * at the on end.
     */
    public void setCheck(boolean check){
        checked = check;
        if(check){
            blendAlpha = 255;
        }
        else {
            blendAlpha = 0;
        }

    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        checkedChangeListener = listener;
    }
}
