/*
 * Drives the user centre screen in the logged-out and logged-in states. setUp places the login SDK
 * objects in BrowserActivity's static fields before any screen is built. Login taps end in toasts,
 * because no client app is installed under Robolectric. The logged-in state is seeded through
 * AppPreferences and AppConfigPrefs before the screen starts, and is read back through the same
 * getters after logout. openLink finds an agreement link by its visible text, so the check does
 * not depend on which of the two views shows which document.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cy.browser.utils.AppPreferences;
import com.jx.privatebrowser.R;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tormetra.publiccode.util.AppConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** User centre: logged-out state, WeChat/QQ login report the app missing, logout clears the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class UserCentreActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The SDK objects BrowserActivity creates at its start.
        BrowserActivity.wxApi = WXAPIFactory.createWXAPI(context, "wx-test", true);
        BrowserActivity.tencentApi = Tencent.createInstance("qq-test", context);
    }

    private String text(UserCentreActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutLoginReportsMissingApps() {
        UserCentreActivity screen = Robolectric.buildActivity(UserCentreActivity.class).setup().get();
        // With no login stored, the nickname shows the default prompt, the login row is visible
        // and the logout row is hidden.
        assertEquals("立即登录,保存收藏网址", text(screen, R.id.nicknameText));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wxRegisterLay).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.logoutLay).getVisibility());

        // The first tap is refused until the agreement box is ticked; the toast text tells which
        // check stopped it.
        screen.findViewById(R.id.wxRegisterLay).performClick();
        assertEquals("请仔细阅读服务协议及隐私政策后勾选同意", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.privacy_user_agreement_cb)).setChecked(true);
        screen.findViewById(R.id.wxRegisterLay).performClick();
        // Once the box is ticked, each login checks for its client app and reports it missing, and
        // the loading layer never appears.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.qqRegisterLay).performClick();
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.loadingLay).getVisibility());
    }

    @Test
    public void logoutClearsAccountFields() {
        // Login type 1 with a username makes the screen start in the logged-in state showing that
        // name.
        AppPreferences.setUserLoginType(context, 1);
        AppPreferences.setUsername(context, "reader");
        AppPreferences.setUserIcon(context, "");
        AppConfigPrefs.setNameUserId(context, "42");
        UserCentreActivity screen = Robolectric.buildActivity(UserCentreActivity.class).setup().get();
        assertEquals("reader", text(screen, R.id.nicknameText));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.logoutLay).getVisibility());

        screen.findViewById(R.id.logoutLay).performClick();
        // Logout resets the type to 0, the username and icon to null and the user id to "0", then
        // shows the logged-out view again.
        assertEquals(0, AppPreferences.getUserLoginType(context));
        assertNull(AppPreferences.getUsername(context));
        assertNull(AppPreferences.getUserIcon(context));
        assertEquals("0", AppConfigPrefs.getNameUserId(context));
        assertEquals("立即登录,保存收藏网址", text(screen, R.id.nicknameText));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wxRegisterLay).getVisibility());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the agreement link showing the text and returns the page address it opens. */
    private String openLink(UserCentreActivity screen, String shown) {
        // Both agreement views are compared by text; the first match is clicked, and the second
        // entry of the AgreementInfo extra, the page address, is returned.
        for (int id : new int[]{R.id.money_activity_user_Agreement, R.id.money_activity_registered_Agreement}) {
            if (text(screen, id).equals(shown)) {
                screen.findViewById(id).performClick();
                return shadowOf(screen).getNextStartedActivity().getStringArrayExtra("AgreementInfo")[1];
            }
        }
        // Fails when neither view shows the given text.
        throw new AssertionError("no link " + shown);
    }

    @Test
    public void agreementLinksOpenThePagesTheyName() {
        UserCentreActivity screen = Robolectric.buildActivity(UserCentreActivity.class).setup().get();
        // Each link must open the page that its own text names, so links that are swapped fail the
        // check.
        assertTrue(openLink(screen, "《服务协议》").contains("/agreement/user.html"));
        assertTrue(openLink(screen, "《隐私政策》").contains("/agreement/privacy.html"));
    }
}
