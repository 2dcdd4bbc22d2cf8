/*
 * Slides a view out to the right and then hides it, or shows a view and slides it in from the
 * right, each over 450 ms. A shared static flag tells callers whether a hide animation is running.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideAnimator {
	
	/**
	 * Set true when a hide animation starts and false when it ends. showWithSlide never changes
	 * it.
	 */
	public static boolean isAnimating=false;
	private static int animDuration=450;	
	
	/**
	 * 使用平移动画隐藏View，可选是否带alpha渐变
	 */
	public static boolean hideWithSlide(Context context,final View view,final boolean needAlpha){				
		// The translation is relative to the view's own width: 1.0 moves it one full width to the
		// right, with no vertical movement.
		AnimationSet animationSet=new AnimationSet(true);
		
		animationSet.setDuration(animDuration);// 设置动画持续时间		
		
		animationSet.setFillBefore(true);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				isAnimating =true;
			}
				
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// The view is hidden only at the end, so it stays visible while it slides away.
				view.setVisibility(View.GONE);
				isAnimating =false;
			}
		});	
		
		//平移动画，宽度偏移
		animationSet.addAnimation( new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f,Animation.RELATIVE_TO_SELF,1.0f,
				Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,
				0.0f));		
				
		if(needAlpha)
		{
			//透明度变化
			animationSet.addAnimation( new AlphaAnimation(1,0)); 
		}
		
		// With a null view no animation starts and the listener never fires, so the flag is left
		// untouched.
		if(null != view)
		{		
			view.startAnimation(animationSet);		
			return true;
		}
		else
		{	
			return false;
		}
	}
	
	
	/**
	 * 使用平移动画显示View
	 */
	public static boolean showWithSlide(Context context, View view, boolean needAlpha){	
		
		AnimationSet animationSet=new AnimationSet(true );	
		animationSet.setDuration(animDuration);
		// Keeps the end state after the animation finishes; here that is the view's normal
		// position.
		animationSet.setFillAfter(true);
		
		//平移动画，宽度偏移
		animationSet.addAnimation( new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,1.0f, Animation.RELATIVE_TO_SELF,0.0F,
				Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0F));
		
		if(null != view)
		{	
			// Made visible first so the slide-in is drawn from its starting point.
			view.setVisibility(View.VISIBLE);
			view.startAnimation(animationSet);
			return true;
		}else
		{
			return false;
		}
	}
}
