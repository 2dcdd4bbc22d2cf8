/*
 * Extends the ad-blocking WebView with browser-specific touch handling, nested vertical scrolling,
 * text-selection menus and embedded-video lifecycle hooks. Touch events feed a
 * NestedScrollingChildHelper so a parent can react to vertical drags, and scroll changes drive the
 * PhoneUiController's bottom bar and tab scrolling. Two-finger gestures can turn on zoom through
 * AppPreferences and reload the page in place, while taps in a ready state are forwarded to page
 * scripts through runJavascript. Text-selection action modes are rewritten to hide some items and
 * add two actions whose selected text is fetched by requestSelectedText and passed to the
 * KeyValueListener. onPause, onResume and reload coordinate with the global Jzvd player only when
 * the view has a tag.
 */
package com.cy.browser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.cy.browser.BrowserApplication;
import com.cy.browser.core.controller.PhoneUiController;
import com.cy.browser.listeners.KeyValueListener;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.AssetConfigLoader;
import com.cy.browser.webViewVideo.MyJzvdStd;
import com.tormetra.publiccode.noveltranscode.NovelConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.adblockplus.libadblockplus.android.webview.AdblockWebView;

public class BrowserWebView extends AdblockWebView implements NestedScrollingChild {
    /**
     * Raw screen coordinates of the latest ACTION_DOWN; they are static, so all instances share
     * them, and updateHit reads them to place the tap.
     */
    public static float downRawX;
    public static float downRawY;
    /**
     * Static handle on the last customized action mode so closeActionMode can finish it; it is
     * shared across all instances.
     */
    static ActionMode currentActionMode;
    KeyValueListener actionSelectListener;
    List<String> urlActionList = new ArrayList<>();
    private Context context;
    private PhoneUiController viewController;
    private MyJzvdStd videoPlayer;
    private NestedScrollingChildHelper scrollingChildHelper;
    private ScrollChangedListener scrollChangedListener;
    private int lastTouchX;
    private int lastRawY;
    /**
     * Reused buffers passed to dispatchNestedPreScroll; index 1 of the consumed array holds the
     * vertical distance the parent took.
     */
    private final int[] nestedScrollOffset = new int[2];
    private final int[] nestedScrollConsumed = new int[2];
    /**
     * Pinch pointer positions from the previous sample (prevX0, lastY0, lastX1, lastY1) and from
     * the current sample, compared in ACTION_MOVE to measure how the finger distance changes.
     */
    private float prevX0, lastY0;
    private float lastX1, lastY1;
    private float currentX0, currentY0;
    private float currentX1, currentY1;
    private boolean destroyed;
    private boolean isZooming = false;
    /**
     * -1 marks the scale as unset; the zoom script in ACTION_UP runs only after a real value has
     * been set through setScaleNum.
     */
    private float scaleNum = -1;
    private boolean isHome = false;
    /**
     * Set after the first pinch-triggered location.replace; nothing in this class clears it, so
     * each instance replaces its page at most once.
     */
    private boolean urlReplaced = false;
    private RelativeLayout container;
    /**
     * Captured from the first nonzero measured height seen during pre-draw, then kept regardless
     * of later layout changes.
     */
    private int fixedHeight;
    private boolean hasViewport = false;
    private float downX;
    private boolean tapTriggered = false;
    private long touchDownTime;
    private float tapX;
    private boolean fullscreen = false;

    private boolean isError = false;

    public BrowserWebView(Context context) {
        super(context);
        init(context);
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Created lazily on first use and enabled at creation, so every nested-scrolling method below
     * goes through this one helper.
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        if (scrollingChildHelper == null) {
            scrollingChildHelper = new NestedScrollingChildHelper(this);
            scrollingChildHelper.setNestedScrollingEnabled(true);
        }
        return scrollingChildHelper;
    }

    private ActionMode customizeActionMode(ActionMode actionMode) {
        if (actionMode != null) {
            Menu menu = actionMode.getMenu();
            currentActionMode = actionMode;

            boolean isCK = false;

            for (int i = 0; i < menu.size(); i++) {
                String title = menu.getItem(i).getTitle().toString();
                if (menu.getItem(i).getItemId() == android.R.id.textAssist || title.equals("浏览")) {
                    menu.getItem(i).setVisible(false);
                    isCK = true;
                }
                if (title.equals("网页搜索") || (menu.getItem(i).getItemId() == 0 && !title.equals("浏览器搜索　"))) {
                    menu.getItem(i).setVisible(false);
                }

                String item = menu.getItem(i).getGroupId() + "_" +
                        menu.getItem(i).getItemId() + "_" +
                        menu.getItem(i).getOrder() + "_" +
                        title;
            }

            // The two added items share group 0, id 0 and order 0, so handleMenuItemClick tells
            // them apart by title only.
            if (isCK) {
                menu.add(0, 0, 0, "打开网址");
                menu.add(0, 0, 0, "后台打开");
            }


            // Listeners are attached after the additions so the new items are covered too;
            // returning false for other titles lets the menu's normal click handling proceed.
            for (int i = 0; i < menu.size(); i++) {

                menu.getItem(i).setOnMenuItemClickListener(item -> handleMenuItemClick(item));
            }
        }
        // Also runs when actionMode is null, which clears the stored mode.
        currentActionMode = actionMode;
        return actionMode;
    }

    private void notifyActionSelected(String prefix, String suffix) {
        if (actionSelectListener != null) {
            actionSelectListener.onKeyValue(prefix, suffix);
        }
    }

    /**
     * Fetches the selection asynchronously and closes the action mode without waiting for the
     * script result; the listener later receives the clicked title as key and the selected text as
     * value.
     */
    private boolean handleMenuItemClick(MenuItem item) {
        String title = item.getTitle().toString();
        if (title.equals("打开网址") || title.equals("后台打开")) {
            requestSelectedText(s -> notifyActionSelected(title, s));
            closeActionMode();
            return true;
        }
        return false;
    }

    private void closeActionMode() {
        if (currentActionMode != null) {
            currentActionMode.finish();
            currentActionMode = null;
        }
    }


    /**
     * Used as the pre-draw callback; it always returns true so drawing is never cancelled. If the
     * view has not been measured yet, the height stays 0 and the next pre-draw tries again.
     */
    private boolean measureFixedHeight() {
        if (fixedHeight == 0) {
            fixedHeight = getMeasuredHeight();
        }
        return true;
    }


    /**
     * Returning false suppresses context menus requested by child views.
     */
    @Override
    public boolean showContextMenuForChild(View originalView) {
        return false;
    }

    @Override
    public void destroy() {
        // Set before the superclass tears down, so both loadUrl overloads ignore any later call.
        destroyed = true;
        super.destroy();
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public int getFixedHeight() {
        return fixedHeight;
    }

    public boolean getFullscreenTag() {
        return fullscreen;
    }


    public boolean getIsError() {
        return isError;
    }

    public MyJzvdStd getMyJzvdStd() {
        return videoPlayer;
    }


    @Override
    public boolean hasNestedScrollingParent() {
        return getScrollingChildHelper().hasNestedScrollingParent();
    }


    @Override
    public boolean isNestedScrollingEnabled() {
        return getScrollingChildHelper().isNestedScrollingEnabled();
    }

    @Override
    public void loadUrl(String url) {
        if (destroyed) return;
        super.loadUrl(url);
    }


    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }


    @Override
    public void onPause() {
        // Pauses the global Jzvd player unless its current URL contains "mp3", so audio keeps
        // playing in the background, and flags a MyJzvdStd for refresh on return. Views without a
        // tag skip all of this, and exceptions are caught and printed.
        super.onPause();
        try {
            if (getTag() == null) return;
            Jzvd jzvd = Jzvd.CURRENT_JZVD;
            // 后台播放的 mp3 音频不在此处暂停
            JZDataSource dataSource = jzvd.jzDataSource;
            if (dataSource != null && !dataSource.getCurrentUrl().toString().contains("mp3")) {
                MyJzvdStd.pausePlayback();
            }

            if (jzvd instanceof MyJzvdStd) {
                ((MyJzvdStd) jzvd).setNeedRefresh(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onResume() {
        try {
            // The superclass resume is wrapped on its own so a failure there still lets the player
            // logic below run.
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (getTag() == null) return;

            // Resumes playback, then either checks the current MyJzvdStd's URL for refresh or,
            // when the current player is another kind or absent, asks MyJzvdStd to check replay
            // against this view.
            MyJzvdStd.resumePlayback();
            Jzvd jzvd = Jzvd.CURRENT_JZVD;
            if (jzvd != null && jzvd instanceof MyJzvdStd) {
                ((MyJzvdStd) jzvd).checkVideoUrlRefresh();
            } else {
                MyJzvdStd.checkVideoUrlReplay(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // In novel mode the page is pinned to the top and the bottom bar is shown again on every
        // scroll, and the scroll listener is not notified.
        if(NovelConfig.novelMode) {
            scrollTo(0, 0);
            resetViewState();
            return;
        }

        // At the top of the page tab scrolling is re-enabled; the bottom bar is also animated in
        // unless BrowserApplication.isUpdated is set.
        if (getScrollY() == 0) {
            if (viewController != null) {
                if (!BrowserApplication.isUpdated && !NovelConfig.novelMode) {
                    viewController.animateBottomBar(true);
                    viewController.setTabScrollable(true);
                } else {
                    viewController.setTabScrollable(true);
                }
            }
        }
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }


    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                lastTouchX = (int) ev.getX();
                lastRawY = (int) ev.getRawY();
                // Starts a vertical nested scroll so later move events can offer their offsets to
                // the parent through dispatchNestedPreScroll.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                downX = ev.getX();
                // Wall-clock time of the press; ACTION_UP compares against it to detect a tap.
                touchDownTime = Calendar.getInstance().getTimeInMillis();
                break;

            // When a second pointer goes down, both fingers' starting positions seed the pinch
            // comparison, and isZooming keeps ACTION_MOVE from dispatching nested scrolls.
            case MotionEvent.ACTION_POINTER_2_DOWN:
                if (ev.getPointerCount() == 2) {
                    isZooming = true;
                    prevX0 = ev.getX(0);
                    lastY0 = ev.getY(0);
                    lastX1 = ev.getX(1);
                    lastY1 = ev.getY(1);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Pinch handling runs only while zoom is still off in preferences; each step first
                // asks the page script to call toApp.setWebHasViewport with whether a meta
                // viewport tag exists.
                if (ev.getPointerCount() == 2 && !AppPreferences.canZoom(context)) {
                    runJavascript("toApp.setWebHasViewport(document.getElementsByName(\"viewport\").length>0)");

                    currentX0 = ev.getX(0);
                    currentY0 = ev.getY(0);
                    currentX1 = ev.getX(1);
                    currentY1 = ev.getY(1);

                    // d1 is the previous finger distance and d2 the current one. Example: fingers
                    // 200 px apart and then 170 px apart give d1 - d2 = 30, which passes the 25 px
                    // threshold as a pinch-in; 170 then 200 passes as a pinch-out.
                    float d1 = (float) Math.sqrt(Math.pow(lastX1 - prevX0, 2) + Math.pow(lastY1 - lastY0, 2));
                    float d2 = (float) Math.sqrt(Math.pow(currentX1 - currentX0, 2) + Math.pow(currentY1 - currentY0, 2));

                    // 双指距离变化足够大时开启缩放并重新加载页面
                    if (d1 - d2 >= 25) {
                        // Zoom is enabled and the page reloaded in place only once, never on the
                        // home page, and only after the page reported a viewport. Backslashes are
                        // escaped before quotes so the URL stays a valid single-quoted script
                        // string.
                        if (!urlReplaced && !isHome && getScale() != -1.0f && hasViewport) {
                            AppPreferences.setCanZoom(context, true);
                            runJavascript("location.replace('" + getUrl().replace("\\", "\\\\").replace("'", "\\'") + "')");
                            urlReplaced = true;
                        }
                    } else if (d2 - d1 >= 25) {
                        if (!urlReplaced && !isHome && getScale() != -1.0f && hasViewport) {
                            AppPreferences.setCanZoom(context, true);
                            runJavascript("location.replace('" + getUrl().replace("\\", "\\\\").replace("'", "\\'") + "')");
                            urlReplaced = true;
                        }
                    }

                    // The current sample becomes the baseline, so each move is compared with the
                    // previous move rather than with the initial press.
                    prevX0 = currentX0;
                    lastX1 = currentX1;
                    lastY0 = currentY0;
                    lastY1 = currentY1;
                } else {
                    // Single-finger moves are considered when the page can scroll both up and down
                    // by 15 px, or whenever dialogStatus differs from 2.
                    if ((canScrollVertically(15) && canScrollVertically(-15)) || BrowserApplication.dialogStatus != 2) {
                        int touchX = (int) ev.getX();
                        int touchRawY = (int) ev.getRawY();
                        int offsetX = lastTouchX - touchX;
                        int offsetYRaw = lastRawY - touchRawY;
                        lastRawY = touchRawY;
                        lastTouchX = touchX;

                        // Angle of this move step measured from horizontal. Example: offsetX 3 and
                        // offsetYRaw 4 give length 5 and asin(0.8), about 53 degrees, which counts
                        // as vertical; 45 degrees or less is not dispatched.
                        double length = Math.sqrt(Math.pow(Math.abs(offsetX), 2) + Math.pow(Math.abs(offsetYRaw), 2));
                        int angle = Math.round((float) Math.toDegrees(Math.asin(Math.abs(offsetYRaw) / length)));

                        if (!BrowserApplication.isUpdated && angle > 45 && !isZooming && !isHome && offsetYRaw != 0) {

                            // Offsets are last minus current, so dragging a finger upward gives a
                            // positive dy, the scroll direction nested-scrolling parents expect.
                            // The parent's consumed vertical share is subtracted from the local
                            // offset.
                            if (dispatchNestedPreScroll(offsetX, offsetYRaw, nestedScrollConsumed, nestedScrollOffset)) {
                                offsetYRaw -= nestedScrollConsumed[1];

                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // With BrowserApplication.isReady set, a release within 200 ms and under 15 px of
                // horizontal travel counts as a tap: the hit goes to the page and the event is
                // consumed without reaching the superclass. Example: 150 ms and 10 px calls
                // updateHit, while 250 ms falls through.
                if (BrowserApplication.isReady) {
                    long touchDuration = Calendar.getInstance().getTimeInMillis() - touchDownTime;
                    tapX = ev.getX();
                    if (touchDuration < 200 && (Math.abs(tapX - downX) < 15)) {
                        tapTriggered = true;
                        updateHit();
                        return true;
                    }
                } else {
                    // Vertical travel uses the last raw Y recorded during moves; under 15 px the
                    // gesture is left to the superclass, skipping stopNestedScroll and the
                    // isZooming reset.
                    int offsetY = (int) (lastRawY - downRawY);
                    if (Math.abs(offsetY) < 15) return super.onTouchEvent(ev);
                    stopNestedScroll();
                    // After a pinch, if the scale moved more than 0.2 from the stored value, the
                    // new scale is stored and the script's {zoomsize} placeholder becomes screen
                    // width over scale plus 0.3. Example: width 1080 and scale 2.0 give 540.3.
                    if (isZooming && scaleNum != -1.0f) {
                        if (Math.abs(scaleNum - getScale()) > 0.2) {
                            int screenWidth = AppPreferences.getScreenWidth(BrowserApplication.appContext);
                            scaleNum = getScale();
                            String zScript = AssetConfigLoader.getInstance(BrowserApplication.appContext).loadZScript();
                            runJavascript(zScript.replace("{zoomsize}", "" + (screenWidth / scaleNum + 0.3)));
                        }
                    }
                    isZooming = false;
                }
                break;
        }

        return super.onTouchEvent(ev);
    }


    @Override
    public void reload() {
        super.reload();
        try {
            // Marks the current MyJzvdStd for refresh after reloading, only for views with a tag;
            // failures are printed rather than thrown.
            if (getTag() == null) return;
            Jzvd jzvd = Jzvd.CURRENT_JZVD;
            if (jzvd != null && jzvd instanceof MyJzvdStd) {
                ((MyJzvdStd) jzvd).setNeedRefresh(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setActionSelectListener(KeyValueListener listener) {
        this.actionSelectListener = listener;
    }

    public void setFullscreenTag(boolean b) {
        fullscreen = b;
    }


    public void setIsError(boolean b) {
        isError = b;
    }

    public void setIsHasViewport(boolean b) {
        hasViewport = b;
    }

    public void setMyJzvdStd(MyJzvdStd player) {
        videoPlayer = player;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getScrollingChildHelper().setNestedScrollingEnabled(enabled);
    }


    public void setScaleNum(float num) {
        scaleNum = num;
    }

    /**
     * @param listener 滑动监听
     */
    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }


    public void setUrlActionList(List<String> strings) {
        urlActionList = strings;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
    }

    public void setisHome(boolean b) {
        isHome = b;
    }

    /**
     * Both startActionMode overloads pass the platform's mode through customizeActionMode, so the
     * selection menu is altered whichever overload the system uses.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return customizeActionMode(super.startActionMode(callback));
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return getScrollingChildHelper().startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        getScrollingChildHelper().stopNestedScroll();
    }

    /**
     * Shows the bottom bar through the controller's own animation; does nothing until
     * setLayoutAndController supplies a controller.
     */
    public void resetController() {
        if (viewController != null) {

            viewController.showBottomBarAnimated();
        }
    }


    /**
     * The scroll-top handling, the bar methods and the header-taking loadUrl all skip a null
     * controller, so none of them reach the UI until this is called.
     */
    public void setLayoutAndController(RelativeLayout relativeLayout, PhoneUiController controller) {
        container = relativeLayout;
        viewController = controller;
    }

    public PhoneUiController getViewController() {
        return viewController;
    }

    /**
     * Asks the page script to cancel its marked element and clears the global ready flag, so later
     * taps are no longer sent to update_hit.
     */
    public void cancelMarkedElement() {
        runJavascript("cancel_marked_element()");
        BrowserApplication.isReady = false;
    }

    public void adjustArea() {
        runJavascript("adjustment_area()");
    }


    /**
     * Injects a script that re-allows context menus and text selection in the document and,
     * recursively, in each iframe's document, then returns the selected text. A non-empty iframe
     * selection overrides the outer one, and the last non-empty iframe wins.
     */
    public void requestSelectedText(ResultCallback callback) {

        String script = "javascript:" +


                "function selectEnable(document) {" +
                "    document.oncontextmenu = new Function(\"if(event){event.returnValue=true;}\");" +
                "    document.onselectstart = new Function(\"if(event){event.returnValue=true;}\");" +
                "    let frames = document.getElementsByTagName(\"iframe\");" +
                "    if (frames.length > 0) {" +
                "        for (var i = 0; i < frames.length; i++) {" +
                "            document = frames[i].contentDocument;" +
                "            selectEnable(document);" +
                "        }" +
                "    }" +
                "}" +


                "function selectTxt(document) {" +
                "    let rtnTxt = \"\";" +
                "    rtnTxt = document.getSelection ? document.getSelection().toString() : document.selection.createRange().text;" +
                "    let frames = document.getElementsByTagName(\"iframe\");" +
                "    if (frames.length > 0) {" +
                "        for (var i = 0; i < frames.length; i++) {" +
                "            document = frames[i].contentDocument;" +
                "            let sltTxt = selectTxt(document);" +
                "            if (sltTxt != \"\") {" +
                "                rtnTxt = sltTxt;" +
                "            }" +
                "        }" +
                "    }" +
                "    return rtnTxt;" +
                "}" +


                "(function(){" +
                "    selectEnable(document);" +
                "    return selectTxt(document);" +
                "})()";


        // evaluateJavascript returns the result JSON-encoded: a string arrives wrapped in double
        // quotes, so "\"abc\"" becomes abc after the first and last characters are stripped, while
        // a null or undefined result arrives as null and is ignored.
        evaluateJavascript(script, s -> {
            if (!s.equals("null")) {
                try {
                    s = s.substring(1, s.length() - 1);
                    callback.onResult(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void togglePreview(boolean isVisible) {
        // The boolean is concatenated as a literal true or false into the page's preview_view
        // call.
        runJavascript("preview_view(" + isVisible + ")");
        String message = "previewView:  " + isVisible;
    }

    public void resetViewState() {

        resetController();
    }

    public void hideControllerIfAllowed() {
        // Hides the bottom bar unless BrowserApplication.isUpdated is set, the same flag that
        // keeps onScrollChanged from animating it.
        if (BrowserApplication.isUpdated) return;
        setControllerVisible(false);
    }

    public void runJavascript(String js) {
        String url = "javascript:" + js;
        // On Lollipop and later the script is evaluated without a result callback; on older
        // versions it is loaded as a javascript: URL, which goes through the destroyed check in
        // loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            evaluateJavascript(url, null);
        } else {
            loadUrl(url);
        }
    }



    /**
     * Asks the page script to generate a rule from its marked element and, like
     * cancelMarkedElement, clears the ready flag.
     */
    public void generateRuleElement() {
        runJavascript("genrule_element()");
        BrowserApplication.isReady = false;
    }


    public void setControllerVisible(boolean visible) {
        if (viewController != null) {
            viewController.animateBottomBar(visible);
        }
    }

    /**
     * Registers the pre-draw listener that fills fixedHeight; the listener stays registered and is
     * consulted before each draw.
     */
    public void init(Context context) {

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                return measureFixedHeight();
            }
        });


        this.context = context;
    }


    /**
     * Exposes onDraw so callers can render the page content into a canvas of their own.
     */
    public void drawCanvas(Canvas canvas) {
        onDraw(canvas);
    }


    public void showController() {
        setControllerVisible(true);
    }

    /**
     * Converts the press position to view coordinates by subtracting the view's top on screen,
     * then sends it with the view size to update_hit. Example: view top 75 and a press at raw Y
     * 500 give Y 425. X is sent raw, matching view coordinates only when the view starts at the
     * screen's left edge.
     */
    public void updateHit() {
        int[] screenOffset = new int[2];
        getLocationOnScreen(screenOffset);
        int statusBarHeight = screenOffset[1];
        float tapY = downRawY - statusBarHeight;
        String line = "update_hit(" + downRawX + "," + tapY + "," + getHeight() + "," + getWidth() + ");";
        runJavascript(line);
    }


    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Besides the destroyed guard, this overload calls showContextMenu(null) on the controller
        // before every load.
        if (destroyed) return;
        if (viewController != null)
            viewController.showContextMenu(null);

        super.loadUrl(url, additionalHttpHeaders);
    }


    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return customizeActionMode(super.startActionMode(callback, type));
    }


    /**
     * Receives the selected text with its surrounding quotes removed, from inside the
     * evaluateJavascript result callback.
     */
    public interface ResultCallback {
        void onResult(String result);
    }


    /**
     * Receives each scroll change with the same arguments as onScrollChanged, except while novel
     * mode is on.
     */
    public interface ScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }


}
