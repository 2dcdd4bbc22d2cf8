/*
 * Hides or shows a top bar above this WebView according to the direction of the finger's drag when
 * it lifts. On release, it finds its parent FrameLayout, the ParentView above that and that view's
 * first child, which is the bar. It then judges the drag direction and whether the bar is visible,
 * and runs a 500 ms animation that changes the bar's height and its own height together. A Handler
 * offers a stepwise path that re-lays out the same views by scrollStep per message, as chosen by
 * ScrollTask. The view also records its first measured height, clears the root background once,
 * and ignores loads after destroy.
 */
package com.cy.browser.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.cy.browser.utils.BrowserUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CopyOfBrowserWebView extends WebView {

    /**
     * Runs on the Timer's thread, so it only picks a message and hands it to animHandler, which
     * moves the views on the handler's thread: message 2 (show) while the bar's top is above the
     * parent's top, otherwise 1 (hide).
     */
    class ScrollTask extends TimerTask {
        public void run() {
            Message msg;
            if (CopyOfBrowserWebView.this.contentView.getTop() < 0) {
                msg = CopyOfBrowserWebView.this.animHandler.obtainMessage(2);
            } else {
                msg = CopyOfBrowserWebView.this.animHandler.obtainMessage(1);
            }
            CopyOfBrowserWebView.this.animHandler.sendMessage(msg);
        }
    }

    private Context context;
    private float currentTouchY;
    private float touchDownY;

    /**
     * Zero means not yet captured; the pre-draw listener in init fills it once with the first
     * non-zero measured height.
     */
    private int fixedHeight = 0;

    private boolean hasRemovedBackground = false;

    /**
     * Pixels moved per handler message; init sets it to 1.
     */
    private int scrollStep;

    /**
     * 47 dp in pixels, used both as the scroll position needed before a collapse and as the bar's
     * offset when hidden.
     */
    private int scrollThreshold;
    private Timer timer;

    private TitleBar titleBar;

    private int viewHeight;
    /**
     * True means the content moves up and the bar should collapse; if neither branch in
     * onTouchEvent sets it, the value from the previous gesture stays.
     */
    private boolean isScrollingUp;

    private WebChromeClient webChromeClient;

    private WebViewClient webViewClient;

    private boolean isDestroyed;

    private ParentView parentView;
    private ViewGroup parentFrame;
    private ViewGroup contentView;
    private ScrollTask scrollTask;

    public CopyOfBrowserWebView(Context context2) {
        super(context2);
        init(context2);
    }

    public CopyOfBrowserWebView(Context context2, AttributeSet attributeset) {
        super(context2, attributeset);
        init(context2);
    }

    /**
     * Nulls both fields after cancelling, so a second call finds nothing to cancel and does
     * nothing.
     */
    private void cancelTimer() {
        if (this.scrollTask != null) {
            this.scrollTask.cancel();
            this.scrollTask = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    private final int MSG_HIDE_TITLE = 1;
    private final int MSG_SHOW_TITLE = 2;
    private boolean isTopShown = true;
    /**
     * Defaults to false, so releases do nothing to the bar until setCanStartTopAnimation(true) is
     * called.
     */
    private boolean canStartTopAnimation = false;

    /**
     * Current vertical offset of the bar in pixels: 0 when shown, negative when moved up; the
     * handler changes it one step at a time.
     */
    int topOffset = 0;
    @Override
    public void destroy() {
        // Set before anything else, so loadUrl returns early from now on.
        isDestroyed = true;
        cancelTimer();
        super.destroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public int getFixedHeight() {
        return this.fixedHeight;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return this.webChromeClient;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return this.webViewClient;
    }

    @Override
    public void loadUrl(String url) {
        if (this.isDestroyed) {
            return;
        }
        super.loadUrl(url);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The check runs on every draw, but the flag limits the clearing to the first frame that
        // finds a root background.
        if (!this.hasRemovedBackground && getRootView().getBackground() != null) {
            this.hasRemovedBackground = true;
            // Posting defers the background change until after the current draw pass.
            post(new Runnable() {
                public void run() {
                    CopyOfBrowserWebView.this.getRootView().setBackgroundDrawable(null);
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        String msg = "layout: " + l + " " + t + " " + r + " " + b;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; every action, including these, still goes to
        // super so the page scrolls normally.
        switch (event.getAction()) {
            case 0:
                this.touchDownY = event.getY();
                if (BrowserUtils.getSdkInt() < 11)
                    requestFocus();
                break;
            case 1:
                if (!canStartTopAnimation) {
                    break;
                }
                // The hierarchy is looked up once, on the first enabled release; the casts throw
                // ClassCastException if the parent is not a FrameLayout or the grandparent not a
                // ParentView.
                if (parentView == null) {
                    parentFrame = (FrameLayout) getParent();
                    parentView = (ParentView) parentFrame.getParent();
                    contentView = (ViewGroup) parentView.getChildAt(0);
                }
                this.currentTouchY = event.getY();
                // Under 10 px of movement counts as a tap and changes nothing, e.g. down at 300
                // and up at 305 gives 5.
                if (Math.abs(currentTouchY - touchDownY) < 10) {
                    break;
                }
                // A downward drag always means expand; an upward drag means collapse only when the
                // page is scrolled at least scrollThreshold, e.g. 500 to 400 with scrollY 200
                // against a threshold of 94 sets true.
                if (this.currentTouchY - this.touchDownY > 0)
                    isScrollingUp = false;
                else if ((getScrollY()) >= this.scrollThreshold)
                    isScrollingUp = true;

                // The bar counts as shown only with a top at or below 0 and a non-zero height, so
                // a bar collapsed to height 0 counts as hidden.
                if (contentView != null && contentView.getTop() >= 0 && contentView.getHeight() > 0) {
                    isTopShown = true;
                    topOffset = 0;
                } else {
                    isTopShown = false;
                    topOffset = -scrollThreshold;
                }

                // Animates only when the state would change: collapse a shown bar, expand a hidden
                // one.
                if (isScrollingUp && isTopShown) {
                    collapseTopBar();
                } else if (!isScrollingUp && !isTopShown) {
                    expandTopBar();
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setCanStartTopAnimation(boolean canStartTopAnimation) {
        this.canStartTopAnimation = canStartTopAnimation;
    }

    public void setHeight(int h) {
        this.viewHeight = h;
    }

    public void setTitleBar(TitleBar titleBar2) {
        this.titleBar = titleBar2;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        this.webChromeClient = client;
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
        super.setWebViewClient(client);
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        return false;
    }

    // Moves the title bar and the web view by one step per message: 1 hides the title, 2 shows it.
    private Handler animHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_TITLE:
                    // The check comes before the step, so with threshold 94 and step 1 the offset
                    // goes 0, -1, … -98; at -98, -95 < -94 holds and hiding ends there.
                    if ((topOffset + 3) < -scrollThreshold) {
                        cancelTimer();
                        parentView.setAutoLayout(true);
                        parentView.setTopIsShow(false);
                        isTopShown = false;
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) CopyOfBrowserWebView.this.getLayoutParams();
                        // Makes the WebView as tall as its first measured height plus the title
                        // bar, to fill the space the bar frees.
                        if (params.height != getFixedHeight() + titleBar.getHeight()) {
                            params.height = getFixedHeight() + titleBar.getHeight();
                        }
                    } else {
                        // Moves the frame, the WebView and the bar up together by one step, then
                        // scrolls the page content by twice the step.
                        topOffset -= scrollStep;
                        parentFrame.layout(0, contentView.getMeasuredHeight() + topOffset,
                                contentView.getMeasuredWidth(), parentView.getMeasuredHeight());
                        CopyOfBrowserWebView.this.layout(0, topOffset, contentView.getMeasuredWidth(),
                                parentView.getMeasuredHeight());
                        contentView.layout(0, topOffset, contentView.getMeasuredWidth(), contentView.getMeasuredHeight() + topOffset);
                        CopyOfBrowserWebView.this.scrollTo(0, CopyOfBrowserWebView.this.getScrollY() - scrollStep * 2);
                        parentView.invalidate();
                    }
                    break;

                case MSG_SHOW_TITLE:
                    // Steps the offset back toward 0, then on reaching it stops the timer and
                    // marks the bar shown.
                    if (topOffset < 0) {
                        topOffset += scrollStep;
                        parentFrame.layout(0, contentView.getMeasuredHeight() + topOffset,
                                contentView.getMeasuredWidth(), parentView.getMeasuredHeight());
                        CopyOfBrowserWebView.this.layout(0, topOffset, contentView.getMeasuredWidth(),
                                parentView.getMeasuredHeight() + contentView.getMeasuredHeight());
                        contentView.layout(0, topOffset, contentView.getMeasuredWidth(), contentView.getMeasuredHeight() + topOffset);
                        CopyOfBrowserWebView.this.scrollTo(0, CopyOfBrowserWebView.this.getScrollY() + scrollStep * 2);
                        parentView.invalidate();
                    } else {
                        cancelTimer();
                        parentView.setAutoLayout(true);
                        parentView.setTopIsShow(true);
                        isTopShown = true;
                    }
                    break;
            }
        };
    };

    /**
     * The pre-draw listener stays registered and returns true so drawing is never cancelled; it
     * keeps checking until a non-zero height is recorded.
     */
    public void init(Context context2) {
        this.context = context2;
        this.timer = new Timer();
        this.scrollStep = 1;
        this.scrollThreshold = BrowserUtils.dpToPx(47);

        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (fixedHeight == 0) {
                    fixedHeight = CopyOfBrowserWebView.this.getMeasuredHeight();
                }
                return true;
            }

        });
    }

    /**
     * ObjectAnimator sets a "height" property through ViewWrapper's setter; e.g. a bar measuring
     * 120 and a WebView of 800 go 0→120 and 800→680 in 500 ms, linearly.
     */
    public void expandTopBar() {
        ViewWrapper wp = new ViewWrapper(contentView);
        ViewWrapper wpw = new ViewWrapper(CopyOfBrowserWebView.this);
        String msg = contentView.getMeasuredHeight() + " " + viewHeight + " " + getMeasuredHeight()
                + " " + getHeight();
        ObjectAnimator anim2 = ObjectAnimator.ofInt(wp, "height",
                0, contentView.getMeasuredHeight());
        ObjectAnimator anim1w = ObjectAnimator.ofInt(wpw, "height",
                CopyOfBrowserWebView.this.getMeasuredHeight(), this.getMeasuredHeight() - contentView.getMeasuredHeight());

        AnimatorSet animset = new AnimatorSet();
        animset.setDuration(500);
        animset.setInterpolator(new LinearInterpolator());
        animset.playTogether(anim2, anim1w);
        animset.start();
    }

    /**
     * Reverse of expandTopBar: the bar goes from its measured height to 0 while the WebView grows
     * by that amount, e.g. 800→920.
     */
    public void collapseTopBar() {
        ViewWrapper wp = new ViewWrapper(contentView);
        ViewWrapper wpw = new ViewWrapper(CopyOfBrowserWebView.this);

        String msg = contentView.getMeasuredHeight() + " " + viewHeight + " " + getMeasuredHeight()
                + " " + getHeight();
        ObjectAnimator anim2 = ObjectAnimator.ofInt(wp, "height",
                contentView.getMeasuredHeight(), 0);
        ObjectAnimator anim1w = ObjectAnimator.ofInt(wpw, "height",
                CopyOfBrowserWebView.this.getMeasuredHeight(), this.getMeasuredHeight() + contentView.getMeasuredHeight());
        AnimatorSet animset = new AnimatorSet();
        animset.setDuration(500);
        animset.setInterpolator(new LinearInterpolator());
        animset.playTogether(anim2, anim1w);
        animset.start();
    }
}
