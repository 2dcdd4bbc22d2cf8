/*
 * Boots the full BrowserApplication in Robolectric and follows the start from the launcher intent,
 * moving from each activity to the one it starts, for at most ten hops. It first checks that the
 * compiled application and splash classes exist; if either is missing it prints the missing names
 * and returns, so the run passes without starting anything. At each hop it may tap the agree
 * button on a showing dialog, then waits for the next started activity. When none comes, the last
 * activity and any dialog over it are reported by their visible texts and drawn to a PNG.
 */
package com.cy.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cy.browser.backend.AccountServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (not a test): boots the app as the launcher would, in Robolectric,
 * follows the start sequence to the screen it reaches, prints that activity and its texts and saves
 * target/screen.png. With -Dstart.agree=true it agrees to the privacy dialog and goes on. The vault's
 * sign-in and membership requests go to the local stand-in (AccountServer) it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BrowserApplication.class)
public class StartApp {
    /**
     * Fully qualified names; start turns them into class-file paths and launches the second one.
     */
    private static final String[] START = {"com.cy.browser.BrowserApplication", "com.cy.browser.SplashActivity"};

    @Test public void start() throws Exception {
        StringBuilder lacking = new StringBuilder();
        for (String name : START) {
            // For example com.cy.browser.SplashActivity is looked for at
            // target/classes/com/cy/browser/SplashActivity.class.
            if (!new File("target/classes/" + name.replace('.', '/') + ".class").exists()) {
                lacking.append(' ').append(name);
            }
        }
        if (lacking.length() > 0) {
            System.out.println("The start cannot run yet: these files are not in the build:" + lacking);
            return;
        }
        // Boolean.getBoolean reads a JVM system property and is false unless the property equals
        // "true".
        boolean agree = Boolean.getBoolean("start.agree");
        // The vault's sign-in and membership service is a local stand-in, set here, never by the app.
        AccountServer account = new AccountServer();
        // The account server's address is stored under "accountdomain" before the first activity
        // starts, so the app finds it there.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putString("accountdomain", account.getUrl()).commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.jx.privatebrowser", START[1]);
        Activity activity = launch(launch);
        for (int step = 0; step < 10; step++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // When agreeing, a successful click uses up a step and the loop starts over without
            // waiting for an activity; clickText returns false if no clickable text starts with
            // the label.
            if (agree && dialog != null && dialog.isShowing() && clickText(dialog.getWindow().getDecorView(), "同意")) {
                settle();
                continue;
            }
            Intent next = null;
            // The start waits on timers and on network threads (the remote config): up to 30 s.
            for (int wait = 0; wait < 60 && next == null; wait++) {
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    Thread.sleep(500);
                    ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
            }
            // Stops when nothing started or the intent names no component, since launch needs a
            // class name.
            if (next == null || next.getComponent() == null) break;
            activity = launch(next);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog lies on top, so it is what gets drawn; the activity's texts are always
        // collected, and the dialog's are added after them.
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("Activity reached: " + activity.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        if (top != activity.getWindow().getDecorView()) collect(top, texts);
        System.out.println("Texts shown:" + texts);
        shot(top);
    }

    private static Activity launch(Intent intent) throws Exception {
        // Loads the class named by the intent's component; asSubclass throws ClassCastException if
        // it is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return c.get();
    }

    private static void settle() {
        // Five one-second advances of the main looper clock, running up to five seconds of
        // scheduled work.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    private static boolean clickText(View v, String text) {
        // Matches by prefix and only on clickable views, so a label followed by more text still
        // matches and plain text is skipped; the search stops at the first successful click.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text) && v.isClickable()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden view's whole subtree is skipped, including visible children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n  ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void shot(View root) throws Exception {
        // Width and height are at least 1, because createBitmap rejects zero, for example for a
        // view that was never laid out.
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
