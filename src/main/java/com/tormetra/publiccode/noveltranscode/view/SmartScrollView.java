/*
 * Extends ScrollView to report scroll progress and taps to listeners. onScrollChanged passes each
 * position to the ScrollListener, signals once when the view comes within three screen heights of
 * the content's end, and reports fitted content, moves larger than 2 dp in either direction and
 * arrival at the top. onTouchEvent treats a release within 10 px of the press as a tap and reports
 * whether it landed in the bottom quarter of the screen. setScanScrollChangedListener has to run
 * before scrolling starts, because it also captures the screen height and the content child that
 * onScrollChanged reads.
 */
package com.tormetra.publiccode.noveltranscode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tormetra.publiccode.noveltranscode.ScrollListener;
import com.tormetra.publiccode.util.CommonUtils;

public class SmartScrollView extends ScrollView {

    public RelativeLayout contentLayout;
    /**
     * Counts consecutive scroll callbacks inside the near-bottom zone; only the first one fires
     * the bottom callbacks, and leaving the zone resets it.
     */
    private long bottomHitCount;
    private float downX;
    private float downY;
    private ScrollListener scrollListener;
    private TapListener tapListener;
    private Context context;

    public interface TapListener {
        void onTapZone(int zone);
    }

    public int screenHeight = 0;

    public SmartScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);
        if (t >= 0) {
            this.scrollListener.onScrolled(t);
        }

        // Example: content height 5000 and screenHeight 1000 trigger once t reaches 2000.
        if (this.contentLayout.getMeasuredHeight() <= t + 3 * this.screenHeight){
            bottomHitCount ++;
            if (bottomHitCount==1) {
                if (this.scrollListener!=null){
                    this.scrollListener.onNearBottom();
                    this.scrollListener.onBottomReached();
                }
            }
        } else {
            bottomHitCount = 0;
        }

        View view = getChildAt(0);

        //布局内容小于等于ScrollView在屏幕上的高度，即无需滚动
        if (view!=null && view.getMeasuredHeight() <= getScrollY() + getHeight()) {
            this.scrollListener.onContentFitted();
        }

        // Moves of 2 dp or less are ignored in both directions, so small jitter reports no
        // direction.
        if (oldt < t) {
            if (t - oldt > CommonUtils.dpToPx(context, 2)) {
                this.scrollListener.onScrollDown(t);
            }
        }
        else if (oldt > t){
            if (oldt - t > CommonUtils.dpToPx(context, 2)) {
                this.scrollListener.onScrollUp();
            }
        }

        if (getScrollY() == 0) {
            this.scrollListener.onScrollTop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:

                downX = event.getRawX();
                downY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                float spaceX = event.getRawX();
                float spaceY = event.getRawY();
                // Zone 2 is below three quarters of screenHeight; with 2000 px, integer division
                // gives 2000 / 4 * 3 = 1500.
                if (Math.abs(spaceX-downX)<10 && Math.abs(spaceY-downY)<10) {
                    if (spaceY > this.screenHeight/4*3) {
                        this.tapListener.onTapZone(2);
                    }else{
                        this.tapListener.onTapZone(1);
                    }
                }

                int distance = (int)(spaceY - downY);
                if (distance > CommonUtils.dpToPx(context,40)){
                    CommonUtils.dpToPx(context, 250);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setMyOnClick(TapListener listener)
    {
        this.tapListener = listener;
    }

    public void setScanScrollChangedListener(ScrollListener listener) {
        this.scrollListener = listener;
        // The screen height and the first child are captured here, so the child must already be
        // attached and must be a RelativeLayout.
        this.screenHeight = CommonUtils.getScreenHeight(this.context);
        this.contentLayout = (RelativeLayout)getChildAt(0);
    }
}
