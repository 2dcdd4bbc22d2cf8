/*
 * Tests membership buying and login through PurchaseManager, MemberDialog and LoginDialog. Tests
 * that call serve() start a local AccountServer and save its URL as the accountdomain setting, so
 * logins, orders and device registration reach it. The others run with no server and see the
 * built-in goods and the checks made before any request. startPurchase opens the goods dialog and
 * waits until prices show. Results are read from toasts, SPUtils' order id, MemberInfo's expiry
 * and the VipCheckCallback answers. tearDown stops the server whenever one was started.
 */
package com.lanvanor.hidefilelibrary.purchase;

import static com.lanvanor.hidefilelibrary.HideTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.browser.backend.AccountServer;
import com.lanvanor.hidefilelibrary.EncyPhotoPackageActivity;
import com.lanvanor.hidefilelibrary.HideTestSupport;
import com.lanvanor.hidefilelibrary.R;
import com.lanvanor.hidefilelibrary.dialog.LoginDialog;
import com.lanvanor.hidefilelibrary.dialog.MemberDialog;
import com.lanvanor.hidefilelibrary.media.UserPrefs;
import com.lanvanor.hidefilelibrary.payment.MemberInfo;
import com.lanvanor.hidefilelibrary.payment.PayHelper;
import com.lanvanor.hidefilelibrary.promotion.SPUtils;
import com.tormetra.publiccode.util.AppConfigPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Job 7: membership — goods, no payment without login, the login dialog, the expiry check; with
 * the service's local stand-in: login, an order that stays unpaid, the device registration.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    private Activity activity;
    /**
     * Set only by serve(); tearDown stops it when present.
     */
    private AccountServer server;

    @Before
    public void setUp() {
        HideTestSupport.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test's clock starts at the same time: a click of the last test is no double click.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.lanvanor.hidefilelibrary.media.FastClickUtils.class, "lastViewId", -1);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the membership dialog (pay mode 1) and waits for its goods; a subscription sets subscribed[0]. */
    private MemberDialog startPurchase(boolean[] subscribed) {
        // Pay mode 1; onCancel does nothing because no test here checks a cancel.
        PurchaseManager.getInstance().startPurchase(activity, 1, new PurchaseManager.PurchaseListener() {
            @Override
            public void onSubscribed() {
                subscribed[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
        // goodsDialog is read right after startPurchase returns, so startPurchase creates the
        // dialog before returning.
        MemberDialog dialog = PurchaseManager.getInstance().goodsDialog;
        TextView forever = dialog.findViewById(R.id.forever_real_price);
        // The forever price showing 49.9 means the goods are on screen, from the server or the
        // built-in list.
        waitFor(() -> forever.getText().toString().equals("¥49.9"));
        return dialog;
    }

    /** Starts the service's stand-in and points the app's setting at it. */
    private void serve() throws Exception {
        server = new AccountServer();
        // commit writes at once, so the next request already reads the server's URL.
        activity.getSharedPreferences("config", 0).edit().putString("accountdomain", server.getUrl()).commit();
    }

    @Test
    public void loginFromTheVaultRunsToSuccessAsANonMember() throws Exception {
        serve();
        EncyPhotoPackageActivity vault = Robolectric.buildActivity(EncyPhotoPackageActivity.class).setup().get();
        // The login button first opens a prompt whose ok button opens the login dialog.
        vault.findViewById(R.id.login_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_ok).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.verify_phone_number)).setText("13800138000");
        TextView sendCode = login.findViewById(R.id.messsage_code);
        sendCode.performClick();
        // Once the code is sent, the button counts down the seconds to the next one.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return sendCode.getText().toString().matches("\\d+s");
        });
        ((EditText) login.findViewById(R.id.verify_code)).setText("2468");
        ((CheckBox) login.findViewById(R.id.agree_service_checkbox)).setChecked(true);
        // The dialog closes once the login succeeds.
        login.findViewById(R.id.login_click).performClick();
        waitFor(() -> !login.isShowing());
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        MemberInfo member = new MemberInfo(activity);
        assertEquals("13800138000", member.getMobilePhone());
        // The server answers a non-member, so the stored expiry stays in the past.
        assertTrue(member.getMemberExpireTime() < System.currentTimeMillis());
    }

    @Test
    public void buyingCreatesAnOrderThatStaysUnpaid() throws Exception {
        serve();
        UserPrefs.clearNeedRelogin(activity);   // signed in already
        final boolean[] subscribed = {false};
        MemberDialog dialog = startPurchase(subscribed);
        assertNull(ShadowToast.getTextOfLatestToast());   // the shop answered
        ((CheckBox) dialog.findViewById(R.id.member_agree_service)).setChecked(true);
        // The service agreement box is ticked first, so the buy button goes on to make an order.
        dialog.findViewById(R.id.open_member_btn).performClick();
        // The order is made and handed to WeChat Pay, which is not installed: nothing is paid.
        waitFor(() -> PayHelper.loadingDialog == null);
        // The order id is stored when the order is made, before any payment.
        assertFalse(SPUtils.getOrderId(activity).isEmpty());
        assertTrue(dialog.isShowing());
        assertFalse(subscribed[0]);
        assertTrue(new MemberInfo(activity).getMemberExpireTime() < System.currentTimeMillis());

        // The browser's next start checks the pending order: the user is no member, so it is dropped.
        PayHelper.checkVipStatus();
        waitFor(() -> SPUtils.getOrderId(activity).isEmpty());
        // After the pending order is dropped, the user record still has isVip 0.
        assertEquals(0, com.lanvanor.hidefilelibrary.promotion.UserInfoManager.getInstance().getUserBean(activity).getIsVip());
    }

    @Test
    public void buyDialogShowsBuiltInGoodsAndAFailedPaymentGrantsNothing() {
        final boolean[] subscribed = {false};
        // No serve() here, so the dialog shows the built-in goods.
        MemberDialog dialog = startPurchase(subscribed);
        assertEquals("¥19.9", ((TextView) dialog.findViewById(R.id.month_real_price)).getText().toString());
        // The built-in goods name WeChat (1) as the default way to pay: it comes first.
        android.view.ViewGroup ways = dialog.findViewById(R.id.ll_pay_way_container);
        // Two pay buttons are expected, with WeChat first.
        waitFor(() -> ways.getChildCount() == 2);
        assertEquals(R.id.pay_wx, ways.getChildAt(0).getId());

        // Paying asks for the phone login first; nothing is paid or granted.
        dialog.findViewById(R.id.open_member_btn).performClick();
        // Without a login the buy button opens the login dialog and makes no order.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertFalse(subscribed[0]);
        assertTrue(new MemberInfo(activity).getMemberExpireTime() < System.currentTimeMillis());
        assertEquals("", SPUtils.getOrderId(activity));
    }

    @Test
    public void loginRefusesABadPhoneNumberAndAsksForTheCode() {
        // The promotion dialog's ok button leads to the login dialog.
        PurchaseManager.getInstance().showPromotionDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_ok).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog);
        EditText phone = login.findViewById(R.id.verify_phone_number);
        // Seven digits are refused before any code is requested.
        phone.setText("1380013");
        login.findViewById(R.id.messsage_code).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        // A valid number with an empty code is refused before any login request.
        login.findViewById(R.id.login_click).performClick();
        assertEquals("请填写验证码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void membershipHoldsOnlyWhileTheStoredExpiryIsAhead() throws Exception {
        // Holds the last answer; each checkPermission call overwrites it.
        final String[] answer = {null};
        PurchaseManager.VipCheckCallback callback = new PurchaseManager.VipCheckCallback() {
            @Override
            public void onValid() {
                answer[0] = "valid";
            }

            @Override
            public void onInvalid() {
                answer[0] = "invalid";
            }
        };
        // Without a user code the device is registered first: a non-member.
        serve();
        // With no user code the device is registered with the server first, which gives it a user
        // code and a non-member answer, hence the wait.
        PurchaseManager.getInstance().checkPermission(activity, callback);
        waitFor(() -> answer[0] != null);
        assertEquals("invalid", answer[0]);
        assertFalse(AppConfigPrefs.getUserCode(activity).isEmpty());

        AppConfigPrefs.setUserInfo(activity, "{\"memberType\":1,\"memberExpireTime\":"
                + (System.currentTimeMillis() + 3600_000) + "}");
        // Once a user code exists the answer comes from the stored expiry before checkPermission
        // returns, so no wait is needed: one hour ahead is valid.
        PurchaseManager.getInstance().checkPermission(activity, callback);
        assertEquals("valid", answer[0]);
        // An expiry one second in the past already counts as invalid.
        AppConfigPrefs.setUserInfo(activity, "{\"memberType\":1,\"memberExpireTime\":"
                + (System.currentTimeMillis() - 1000) + "}");
        PurchaseManager.getInstance().checkPermission(activity, callback);
        assertEquals("invalid", answer[0]);
    }
}
