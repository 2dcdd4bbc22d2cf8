/*
 * Checks the pattern screen as it opens at launch (type 0), with pattern 1236 and reserve password
 * abcd seeded before each test. The first test draws with the shared helpers from
 * GestureEditActivityTest. The second follows the forgotten-pattern path: the verify screen starts
 * the reserve password screen for a result, and result code 200 sends it on to the browser.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cy.browser.settings.SettingsStore;
import com.jx.privatebrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Gesture lock at the start (type 0, as Splash opens it): wrong pattern refused, right one or the reserve password opens the browser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class GestureVerifyActivityTest {

    @Before
    public void setUp() {
        // A fresh store is seeded for every test, so each one starts with the same pattern and
        // reserve password.
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
        SettingsStore.getInstance().setGesture("1236");
        SettingsStore.getInstance().setGestureReserve("abcd");
    }

    private GestureVerifyActivity start() {
        // The type extra chooses the mode; 0 is the launch mode whose success target is
        // BrowserActivity.
        Intent intent = new Intent().putExtra("type", 0);
        return Robolectric.buildActivity(GestureVerifyActivity.class, intent).setup().get();
    }

    @Test
    public void wrongPatternRefusedRightOneOpensBrowser() {
        GestureVerifyActivity verify = start();
        View line = GestureEditActivityTest.drawline(verify, R.id.verify_gesture_container);

        // 1235 differs from the stored 1236 only in its last point, yet it still shows the error
        // hint and starts nothing.
        GestureEditActivityTest.draw(line, 1, 2, 3, 5);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.error_hint_text_view).getVisibility());
        assertNull(shadowOf(verify).getNextStartedActivity());

        // The input stays locked for 1300 ms after a wrong pattern.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // After the lock window, the stored pattern starts BrowserActivity and finishes the verify
        // screen.
        GestureEditActivityTest.draw(line, 1, 2, 3, 6);
        assertEquals(BrowserActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void forgotPatternAcceptsReservePassword() {
        GestureVerifyActivity verify = start();
        // The forgot link starts the reserve screen for a result with request code 100 and type 3.
        verify.findViewById(R.id.clear_gesture_text_view).performClick();
        ShadowActivity.IntentForResult forgot = shadowOf(verify).getNextStartedActivityForResult();
        assertEquals(100, forgot.requestCode);
        assertEquals(3, forgot.intent.getIntExtra("type", -1));

        // Built from that same intent, the reserve screen runs with type 3, where it checks the
        // entry against the stored reserve password instead of saving it.
        SetReservePasswordActivity reserve = Robolectric.buildActivity(SetReservePasswordActivity.class, forgot.intent).setup().get();
        EditText input = reserve.findViewById(R.id.et_resetpassword);
        // A wrong entry only reveals the intro text. The stored abcd sets result code 200.
        input.setText("wrong");
        reserve.findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, reserve.findViewById(R.id.set_intro_tv).getVisibility());
        input.setText("abcd");
        reserve.findViewById(R.id.btn_ok).performClick();
        assertEquals(200, shadowOf(reserve).getResultCode());

        // The two activities are built separately, so the reserve screen's result is handed to the
        // verify screen by hand, which then starts the browser.
        shadowOf(verify).receiveResult(forgot.intent, 200, null);
        assertEquals(BrowserActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }
}
