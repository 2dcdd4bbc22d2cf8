/*
 * Adds one floating button window over an activity and switches the window's full-screen flag
 * along with it. The button, its layout parameters and the WindowManager live in static fields
 * shared by all callers. showSmallView fills them once, removeSmallView clears all three, and
 * hideSmallView and restoreSmallView only change visibility in between. The apply, clear and
 * restore methods set or clear FLAG_FULLSCREEN and then show or remove the button, so both change
 * together.
 */
package com.cy.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.view.FloatWindowSmallView;
import com.tormetra.publiccode.noveltranscode.NovelConfig;

/**
 * 悬浮窗
 */

public class FullScreenUtils {

    /**
     * 小悬浮窗View的实例
     */
    private static FloatWindowSmallView smallView;

    /**
     * 小悬浮窗View的参数
     */
    private static LayoutParams layoutParams;

    /**
     * 用于添加或移除小悬浮窗
     */
    private static WindowManager windowManager;

    public static boolean hasSmallView() {
        // True while the view is attached, even when hideSmallView has set it to GONE.
        return smallView != null;
    }

    /**
     * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
     *
     * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
     */
    private static WindowManager getWindowManager(Context context) {
        // Cached from the first context passed in and reused until removeSmallView clears it.
        if (windowManager == null) {
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * 显示小悬浮窗
     */
    public static void showSmallView(Context context) {
        try {
            // A non-Activity context fails this cast and lands in the catch block, so nothing is
            // shown.
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            WindowManager windowManager = getWindowManager(context);
            // A saved position of -1 means none was stored. Then x falls back to the display
            // width, and y to the display height less 160dp. For example, a 1080x1920 display
            // where dpToPx(160) is 480 gives x 1080 and y 1440. These values are used only when
            // layoutParams is still null.
            int screenWidth = AppPreferences.getFullX(context) == -1 ? windowManager.getDefaultDisplay().getWidth() : AppPreferences.getFullX(context);
            int screenHeight = AppPreferences.getFullY(context) == -1 ? windowManager.getDefaultDisplay().getHeight() - BrowserUtils.dpToPx(160) : AppPreferences.getFullY(context);
            if (smallView == null) {
                FloatWindowSmallView view = new FloatWindowSmallView(context);
                // Parameters built once are reused on later adds, so a new saved position takes
                // effect only after removeSmallView clears them.
                if (layoutParams == null) {
                    layoutParams = new LayoutParams();
                    layoutParams.type = LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                    layoutParams.format = PixelFormat.RGBA_8888;
                    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                    // NOT_FOCUSABLE leaves key input with the activity, and NOT_TOUCH_MODAL passes
                    // touches outside the button to the windows behind it.
                    layoutParams.flags = LayoutParams.FLAG_FULLSCREEN
                            | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | LayoutParams.FLAG_NOT_FOCUSABLE;
                    layoutParams.x = screenWidth;
                    layoutParams.y = screenHeight;
                    layoutParams.width = FloatWindowSmallView.viewWidth;
                    layoutParams.height = FloatWindowSmallView.viewHeight;
                }
                view.setParams(layoutParams);
                windowManager.addView(view, layoutParams);
                smallView = view;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将小悬浮窗从屏幕上移除。
     */
    public static void removeSmallView(Context context) {
        try {
            // Removal also runs while the activity is finishing, so the view and the three
            // statics do not outlive its window.
            if (smallView == null || context == null) {
                // Nothing to remove when no view was added; a null context returns before
                // getWindowManager would use it.
                return;
            }
            WindowManager windowManager = getWindowManager(context);
            if (windowManager != null) {
                windowManager.removeView(smallView);
                // Clearing all three statics makes the next showSmallView rebuild the params from
                // preferences and fetch a manager from its own context.
                smallView = null;
                layoutParams = null;
                FullScreenUtils.windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Set while the window runs in immersive mode (system bars hidden by the player). */
    private static boolean immersive;

    public static boolean isImmersive() {
        return immersive;
    }

    /** The browser's full-screen mode: no status bar, and the floating button to leave it. */
    public static void applyFullScreen(Activity activity) {
        if (activity == null) return;
        // FLAG_FULLSCREEN on the activity window hides the status bar; the button is then added
        // over it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showSmallView(activity);
    }

    public static void enterFullScreen(Activity activity) {
        applyFullScreen(activity);
    }

    public static void clearFullScreen(Activity activity) {
        if (activity == null) return;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        removeSmallView(activity);
    }

    public static void exitFullScreen(Activity activity) {
        clearFullScreen(activity);
    }

    public static void exitImmersive(Activity activity) {
        // The flag is cleared even when activity is null; clearFullScreen then returns on the null
        // itself.
        immersive = false;
        // Setting SYSTEM_UI_FLAG_VISIBLE replaces every system-UI flag on the decor view, bringing
        // the bars back before the full-screen flag is cleared.
        if (activity != null) activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        clearFullScreen(activity);
    }

    /** Full screen for the novel reader, when the context is an activity. */
    public static void enableFullscreen(Context context) {
        if (context instanceof Activity) applyFullScreen((Activity) context);
    }

    /** Back to the browser's own setting after the reader. */
    public static void restoreFullscreen(Context context) {
        if (!(context instanceof Activity)) return;
        // BrowserApplication.isUpdated decides the state: true reapplies full screen and the
        // button, false clears both.
        if (BrowserApplication.isUpdated) applyFullScreen((Activity) context);
        else clearFullScreen((Activity) context);
    }

    public static boolean isHomePageOpen() {
        return BrowserApplication.isHomePage;
    }

    public static boolean isSmallViewVisible (){
        return smallView != null && smallView.getVisibility() == View.VISIBLE;
    }

    public static void restoreSmallView (Context context) {
        // Only brings back a view that was already added; while NovelConfig.isSmallViewDisabled is
        // set it stays hidden.
        if (smallView != null && !NovelConfig.isSmallViewDisabled) {
            smallView.setVisibility(View.VISIBLE);
        }
    }

    public static void hideSmallView (Context context) {
        if(smallView != null) {
            // GONE keeps the view in the window and all statics set, so restoreSmallView can show
            // it again without a new addView.
            smallView.setVisibility(View.GONE);
        }
    }



}
