/*
 * Opens the gesture settings screen with a pattern and reserve password already stored. The status
 * row must read as set, and the reset row must start a screen whose title extra asks for a new
 * pattern. Closing the lock goes through a confirmation dialog whose positive button clears both
 * stored values, shows a toast and finishes the screen.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.cy.browser.settings.SettingsStore;
import com.jx.privatebrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Gesture lock settings (reached after a verified pattern): turning the lock off clears pattern and reserve password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class GestureSetActivityTest {

    @Test
    public void turnLockOff() {
        // The singleton is cleared before seeding, so the screen reads only the values stored
        // here.
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
        SettingsStore.getInstance().setGesture("1236");
        SettingsStore.getInstance().setGestureReserve("abcd");
        GestureSetActivity screen = Robolectric.buildActivity(GestureSetActivity.class).setup().get();
        assertEquals("已设置", ((TextView) screen.findViewById(R.id.gesture_status)).getText().toString());
        screen.findViewById(R.id.reset_gesture).performClick();
        // Only the title extra of the started intent is checked, not which activity it targets.
        assertEquals("绘制新密码", shadowOf(screen).getNextStartedActivity().getStringExtra("title"));

        screen.findViewById(R.id.close_gesture).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.confirm_dialog_title);
        // isShown is true only when the view and all its ancestors are visible, so this proves the
        // dialog displays the title and message rather than merely containing them.
        assertTrue(title.isShown() && dialog.findViewById(R.id.confirm_dialog_message).isShown());
        assertEquals("关闭图案密码", title.getText().toString());
        assertTrue(dialog.findViewById(R.id.dialog_positive_two_btn).isShown());
        // The two-button layout's positive button is the one that confirms closing the lock.
        dialog.findViewById(R.id.dialog_positive_two_btn).performClick();
        assertEquals("", SettingsStore.getInstance().getGesture());
        assertEquals("", SettingsStore.getInstance().getGestureReserve());
        assertEquals("已关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
