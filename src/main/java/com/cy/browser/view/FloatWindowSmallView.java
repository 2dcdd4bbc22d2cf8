/*
 * A small floating window, added through WindowManager, that the user drags around the screen.
 * Touch down records where the finger is in the view and on screen, and darkens the image. Each
 * move places the window so the touched point stays under the finger. Release restores the image,
 * broadcasts "<package>.quitFull" if the finger barely moved, snaps the window to the nearer side
 * edge and saves its position in AppPreferences. setParams must be called with the window's layout
 * params before touches arrive, since positioning writes into them.
 */
package com.cy.browser.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cy.browser.R;
import com.cy.browser.utils.AppPreferences;

/**
 * 小悬浮窗 View 的实现
 */
public class FloatWindowSmallView extends LinearLayout {
    private float downX;
    private float downY;
    private float downRawX;
    private float downRawY;
    private float rawX;
    private float rawY;
    /**
     * Static, so every instance overwrites them with the declared size of small_window_layout.
     */
    public static int viewWidth;
    public static int viewHeight;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    private ImageView imageView;

    public FloatWindowSmallView(Context context) {
        super(context);
        this.context=context;
        windowManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_small,this);
        View v = findViewById(R.id.small_window_layout);
        viewWidth = v.getLayoutParams().width;
        viewHeight = v.getLayoutParams().height;
        imageView= (ImageView) findViewById(R.id.textView);
    }

    /**
     * 更新悬浮窗🐢位置。
     */
    private void updateLayoutPosition() {
        // Any exception, e.g. a detached view or params not yet set, is printed and this move is
        // skipped.
        try {
            // Window origin equals finger position minus the offset inside the view; touching 20
            // px in with the finger at 300 gives x = 280.
            layoutParams.x=(int)(rawX-downX);
            layoutParams.y=(int)(rawY-downY);
            windowManager.updateViewLayout(this,layoutParams);
        }catch (Exception es){
            es.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent eve) {
        switch(eve.getAction()){
            case MotionEvent.ACTION_DOWN:
                imageView.setBackgroundResource(R.drawable.heijiao);
                downX = eve.getX();
                downY = eve.getY();
                downRawX = eve.getRawX();
                downRawY = eve.getRawY();
                rawX = eve.getRawX();
                rawY = eve.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = eve.getRawX();
                rawY = eve.getRawY();
                updateLayoutPosition();
                break;
            case MotionEvent.ACTION_UP:
                imageView.setBackgroundResource(R.drawable.baijiao);
                // A tap is under 8 px of travel on both axes, e.g. down at 100 and up at 105.
                if(Math.abs(downRawX - rawX) < 8.0f && Math.abs(downRawY - rawY) < 8.0f){
                String packagename = context.getPackageName();
                Intent intent = new Intent();
                intent.setAction(packagename + ".quitFull");
                context.sendBroadcast(intent);
            }
                // The window snaps to x = 0 if released left of the screen's middle, otherwise to
                // the screen width.
                if(rawX < windowManager.getDefaultDisplay().getWidth()/2){
                    layoutParams.x = 0;
                }else {
                    layoutParams.x = windowManager.getDefaultDisplay().getWidth();
                }
                layoutParams.y = (int) (rawY - downY);
                windowManager.updateViewLayout(this, layoutParams);
                // Saves the snapped position so it can be read back later.
                AppPreferences.setFullX(context, layoutParams.x);
                AppPreferences.setFullY(context, layoutParams.y);
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming after DOWN.
        return true;
    }

    /**
     *  params悬浮窗的参数
     */
    public void setParams( WindowManager.LayoutParams params) {
        layoutParams = params;
    }
}
