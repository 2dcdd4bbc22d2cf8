package com.lanvanor.hidefilelibrary.purchase;

import static com.lanvanor.hidefilelibrary.HideTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvanor.hidefilelibrary.HideTestSupport;
import com.lanvanor.hidefilelibrary.R;
import com.lanvanor.hidefilelibrary.dialog.LoginDialog;
import com.lanvanor.hidefilelibrary.dialog.MemberDialog;
import com.lanvanor.hidefilelibrary.payment.MemberInfo;
import com.lanvanor.hidefilelibrary.promotion.SPUtils;
import com.tormetra.publiccode.util.AppConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: membership — goods, no payment without login, the login dialog, the expiry check. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        HideTestSupport.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void buyDialogShowsBuiltInGoodsAndAFailedPaymentGrantsNothing() {
        final boolean[] subscribed = {false};
        PurchaseManager.getInstance().startPurchase(activity, 1, new PurchaseManager.PurchaseListener() {
            @Override
            public void onSubscribed() {
                subscribed[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
        MemberDialog dialog = PurchaseManager.getInstance().goodsDialog;
        TextView forever = dialog.findViewById(R.id.forever_real_price);
        waitFor(() -> forever.getText().toString().equals("¥49.9"));
        assertEquals("¥19.9", ((TextView) dialog.findViewById(R.id.month_real_price)).getText().toString());
        // The built-in goods name WeChat (1) as the default way to pay: it comes first.
        android.view.ViewGroup ways = dialog.findViewById(R.id.ll_pay_way_container);
        waitFor(() -> ways.getChildCount() == 2);
        assertEquals(R.id.pay_wx, ways.getChildAt(0).getId());

        // Paying asks for the phone login first; nothing is paid or granted.
        dialog.findViewById(R.id.open_member_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertFalse(subscribed[0]);
        assertTrue(new MemberInfo(activity).getMemberExpireTime() < System.currentTimeMillis());
        assertEquals("", SPUtils.getOrderId(activity));
    }

    @Test
    public void loginRefusesABadPhoneNumberAndAsksForTheCode() {
        PurchaseManager.getInstance().showPromotionDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_ok).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog);
        EditText phone = login.findViewById(R.id.verify_phone_number);
        phone.setText("1380013");
        login.findViewById(R.id.messsage_code).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        login.findViewById(R.id.login_click).performClick();
        assertEquals("请填写验证码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void membershipHoldsOnlyWhileTheStoredExpiryIsAhead() {
        AppConfigPrefs.setUserCode(activity, "u1");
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
        AppConfigPrefs.setUserInfo(activity, "{\"memberType\":1,\"memberExpireTime\":"
                + (System.currentTimeMillis() + 3600_000) + "}");
        PurchaseManager.getInstance().checkPermission(activity, callback);
        assertEquals("valid", answer[0]);
        AppConfigPrefs.setUserInfo(activity, "{\"memberType\":1,\"memberExpireTime\":"
                + (System.currentTimeMillis() - 1000) + "}");
        PurchaseManager.getInstance().checkPermission(activity, callback);
        assertEquals("invalid", answer[0]);
    }
}
