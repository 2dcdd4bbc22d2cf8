/*
 * Slide-up menu panel that inflates its own layout and opens or closes through one routine,
 * animateMenu. It reads menuOpen to choose the direction, slides contentView by its own height
 * while fading the mask view from setAlphaView, and flips menuOpen as it starts. showMenu,
 * closeMenu, closeInstantly and a touch on the mask all go through it. setAlphaView has to be
 * called first: animateMenu uses alphaView inside its try block, so without it the exception is
 * only logged and the panel does not move.
 */
package com.cy.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cy.browser.utils.LogUtil;

public class BaseMoreMenuBar extends RelativeLayout {
    private final String logTag = BaseMoreMenuBar.class.getSimpleName();
    protected Context hostContext;
    protected View contentView;
    @SuppressWarnings("FieldCanBeLocal")
    private final int animationDuration = 300;
    /**
     * True from the start of an opening animation until the start of a closing one; animateMenu
     * flips it before the animators run, not when they end.
     */
    protected boolean menuOpen = false;
    private View alphaView;
    /**
     * Reset to collapsed GONE and expanded VISIBLE at inflation and again at the end of every
     * close animation, so the panel always reopens expanded.
     */
    private LinearLayout collapsedLayout, expandedLayout;

    public BaseMoreMenuBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public BaseMoreMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public BaseMoreMenuBar(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * 初始化数据
     */
    private void initialize(Context context) {
        hostContext = context;
        inflateViews();
    }

    /**
     * 加载布局并初始化视图
     */
    private void inflateViews() {
        LayoutInflater.from(hostContext).inflate(2131558735, this);
        contentView = findViewById(2131362313);
        collapsedLayout = (LinearLayout) contentView.findViewById(2131363755);
        expandedLayout = (LinearLayout) contentView.findViewById(2131362310);
        collapsedLayout.setVisibility(View.GONE);
        expandedLayout.setVisibility(View.VISIBLE);
        // 初始时内容视图完全透明
        contentView.setAlpha(0);
    }

    /**
     * set the alpha view so we can intercept touch events and dismiss the popup menu
     * @param view the alpha view to set
     */
    public void setAlphaView(View view){
        alphaView = view;
        // 菜单打开时点击遮罩关闭菜单
        alphaView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only ACTION_DOWN while the menu is open is consumed, and it closes the menu;
                // every other touch returns false and passes through the mask.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if(menuOpen){
                        animateMenu(animationDuration, null);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * set the menu panel invisible immediately, without animation
     */
    public void closeInstantly() {
        if (menuOpen) {
            // Takes the normal close path with a 1 ms duration, so the end listener still hides
            // the bar and resets both layouts.
            animateMenu(1, null);
            menuOpen = false;
        }
    }

    /**
     * show the menu, animate from the bottom of the menu
     */
    protected void showMenu(int height) {
        // 更改透明度
        contentView.setAlpha(1);
        // This only opens when the bar is GONE, because animateMenu returns early for a VISIBLE
        // bar whose menuOpen is false.
        animateMenu(animationDuration, null);
    }

    /**
     * Close the menu, animate to the bottom of the menu
     */
    public void closeMenu() {
        if (menuOpen) {
            animateMenu(animationDuration, null);
        }
    }

    /**
     * do animation, we can go from open-close, or close-open
     */
    protected void animateMenu(int duration, AnimatorListenerAdapter extraListener){
        // GONE means closed, so the bar is shown and the open branch runs. A VISIBLE bar with
        // menuOpen false, such as one still running its close animation (menuOpen is cleared when
        // the close starts, GONE is set when it ends), makes the call return at once; INVISIBLE
        // falls through.
        if(getVisibility() == GONE){
            setVisibility(VISIBLE);
        } else {
            if(getVisibility() == VISIBLE && !menuOpen) {
                return;
            }
        }
        try {
            alphaView.setVisibility(View.VISIBLE);
            // 动画集合 用于设置动画策略
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator translate;
            ObjectAnimator alpha;
            if(menuOpen){
                translate = ObjectAnimator.ofFloat(contentView, "translationY",
                        new float[] {0, contentView.getHeight()});
                alpha = ObjectAnimator.ofFloat(alphaView, "alpha", new float[]{1, 0});
                // 将标识True 改为false 表示更改
                menuOpen = false;
                // 关闭动画结束后隐藏菜单
                translate.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // 视图的显示与隐藏
                        setVisibility(GONE);
                        collapsedLayout.setVisibility(GONE);
                        expandedLayout.setVisibility(VISIBLE);
                    }
                });
            }else{
                // If the panel has not been laid out yet, getHeight is 0, so this runs from 0 to 0
                // and only the mask fade is visible.
                translate = ObjectAnimator.ofFloat(contentView, "translationY",
                        new float[] {contentView.getHeight(), 0});
                alpha = ObjectAnimator.ofFloat(alphaView, "alpha", new float[]{0, 1});
                menuOpen = true;
            }
            // 存在额外的监听就添加
            if(extraListener != null){
                animatorSet.addListener(extraListener);
            }
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            // AnimatorSet.setDuration overrides the children's own durations, so the slide and the
            // fade share the one duration passed in.
            animatorSet.setDuration(duration);
            // 平移与透明度动画同时播放
            animatorSet.playTogether(translate, alpha);
            // 启动过程
            animatorSet.start();
        } catch (Exception e) {
            LogUtil.log(logTag,e.toString());
        }
    }
}
