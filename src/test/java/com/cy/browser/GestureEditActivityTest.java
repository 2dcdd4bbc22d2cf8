/*
 * Drives the gesture-lock setup flow under Robolectric: a pattern is drawn on the edit screen and
 * confirmed, then a reserve password is entered on the screen that confirmation starts. The static
 * helpers drawline and draw are shared with the verify-screen test. drawline finds the drawing
 * surface once the main looper has run its posted work. draw turns grid positions into a touch
 * stroke. setUp clears the SettingsStore singleton, so a pattern or reserve password saved by
 * another test cannot affect these assertions.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.browser.settings.SettingsStore;
import com.jx.privatebrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Gesture lock, setting it: draw a pattern (fewer than 4 points refused), confirm, reserve password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class GestureEditActivityTest {

    @Before
    public void setUp() {
        // With the static instance cleared, the next getInstance call builds a new store.
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
    }

    /** The drawing surface GestureContentView put into the given container. */
    static View drawline(android.app.Activity activity, int containerId) {
        // Running the main looper's posted work first lets the container's nested child exist
        // before lookup. The surface is taken as the first child of the container's first child.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = activity.findViewById(containerId);
        return ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    /** Draws through the points (1-9, row by row) of a 3x3 grid filling the view. */
    static void draw(View view, int... points) {
        // The grid is square, sized by the shorter side and anchored at the top left, and each
        // point maps to its cell's centre. For example, a 300x300 view gives a cell of 100; point
        // 6 is column 5%3=2 and row 5/3=1, so x=250 and y=150.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = cell * ((points[i] - 1) % 3) + cell / 2;
            float y = cell * ((points[i] - 1) / 3) + cell / 2;
            // The first point is ACTION_DOWN and the others are ACTION_MOVE, all with one
            // timestamp. The last point also gets ACTION_UP at the same position, which ends the
            // stroke; a single point sends DOWN then UP.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void drawConfirmThenSetReservePassword() {
        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        View line = drawline(edit, R.id.gesture_container);
        TextView hint = edit.findViewById(R.id.tv_set_gesture_hint);
        View confirm = edit.findViewById(R.id.btn_confirm_gesture);

        // Three points is below the minimum, so the hint shows the minimum-points text and confirm
        // stays unclickable.
        draw(line, 1, 2, 3);
        assertTrue(hint.getText().toString().contains("最少链接4个点"));
        assertFalse(confirm.isClickable());

        draw(line, 1, 2, 3, 6);
        assertTrue(confirm.isClickable());
        confirm.performClick();
        // The pattern is stored as the point digits in drawing order.
        assertEquals("1236", SettingsStore.getInstance().getGesture());
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(SetReservePasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(edit.isFinishing());

        // The reserve screen is built from the intent the edit screen started, so it gets the same
        // extras.
        SetReservePasswordActivity reserve = Robolectric.buildActivity(SetReservePasswordActivity.class, next).setup().get();
        EditText input = reserve.findViewById(R.id.et_resetpassword);
        // A two-character entry is refused with a toast and leaves the reserve empty. A
        // four-character one is stored and finishes the screen.
        input.setText("12");
        reserve.findViewById(R.id.btn_ok).performClick();
        assertEquals("备用密码至少4位", ShadowToast.getTextOfLatestToast());
        assertEquals("", SettingsStore.getInstance().getGestureReserve());
        input.setText("abcd");
        reserve.findViewById(R.id.btn_ok).performClick();
        assertEquals("abcd", SettingsStore.getInstance().getGestureReserve());
        assertTrue(reserve.isFinishing());
    }
}
