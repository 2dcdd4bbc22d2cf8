/*
 * Opens PrivacyDialog on a live activity and checks its buttons and links. Agree and refuse each
 * call their listener method once and dismiss the dialog, so calls reads agree;refuse; in that
 * order. The privacy link starts UserAgreementActivity with a title and a URL built from the
 * configured domain and the package name. The dialog stays open afterwards, because the user has
 * not answered yet.
 */
package com.tormetra.publiccode.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.tormetra.publiccode.R;
import com.tormetra.publiccode.UserAgreementActivity;
import com.tormetra.publiccode.util.AppConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first-run consent dialog: its buttons, and its links to the agreement pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyDialogTest {

    @Test
    public void agreeAndRefuseEachRunTheirCallbackAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        PrivacyDialog.Listener listener = new PrivacyDialog.Listener() {
            @Override
            public void onAgree() {
                calls.append("agree;");
            }

            @Override
            public void onRefuse() {
                calls.append("refuse;");
            }
        };

        // show builds and displays the dialog and returns it, so its views can be looked up on it
        // directly.
        PrivacyDialog first = PrivacyDialog.show(activity, listener);
        TextView agree = first.findViewById(R.id.privacy_agree);
        assertTrue(agree.getText().toString().startsWith("同意"));
        agree.performClick();
        assertFalse(first.isShowing());

        // A new dialog is needed for the refuse path, since the first one has been dismissed.
        PrivacyDialog second = PrivacyDialog.show(activity, listener);
        TextView refuse = second.findViewById(R.id.privacy_refuse);
        assertTrue(refuse.getText().toString().startsWith("不同意"));
        refuse.performClick();
        assertFalse(second.isShowing());

        assertEquals("agree;refuse;", calls.toString());
    }

    @Test
    public void privacyLinkOpensTheAgreementPageWithTitleAndUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No listener is given, because following a link needs none.
        PrivacyDialog dialog = PrivacyDialog.show(activity, null);

        dialog.findViewById(R.id.privacy_privacy_link).performClick();

        // Robolectric records the intent instead of launching the activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), started.getComponent().getClassName());
        // The extra holds the title, then the URL: the valid domain, the privacy page path, and
        // pkg set to the package name.
        assertArrayEquals(new String[]{"隐私政策",
                        AppConfigPrefs.getValidDomain(activity) + "/agreement/privacy.html?pkg=" + activity.getPackageName()},
                started.getStringArrayExtra("AgreementInfo"));
        // The default here is true, so the check fails unless the dialog passes false explicitly.
        assertFalse(started.getBooleanExtra("isNight", true));
        assertTrue("the dialog stays for the answer", dialog.isShowing());
    }
}
