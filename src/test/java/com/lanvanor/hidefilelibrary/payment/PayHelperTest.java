/*
 * Tests PayHelper's static entry points: the pending-order check with no stored order and with one
 * while no server answers, and a payment request that fails before anything is granted. setUp
 * constructs PayHelper once with a fresh activity before those static calls, and the instance
 * itself is not used. Results are read from toasts, the stored order id, callback strings and
 * MemberInfo's expiry.
 */
package com.lanvanor.hidefilelibrary.payment;

import static com.lanvanor.hidefilelibrary.HideTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.lanvanor.hidefilelibrary.HideTestSupport;
import com.lanvanor.hidefilelibrary.promotion.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the pending-order check run at the browser's start; job 7: a payment without the shop. */
@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {
    private Activity activity;

    @Before
    public void setUp() {
        HideTestSupport.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PayHelper(activity);
    }

    @Test
    public void noStoredOrderDoesNothing() {
        // With no stored order id the check raises no toast and the id stays empty.
        SPUtils.clearOrderId(activity);
        PayHelper.checkVipStatus();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getOrderId(activity));
    }

    @Test
    public void storedOrderIsKeptWhenTheServerCannotBeReached() {
        SPUtils.putOrderId(activity, "order-1");
        PayHelper.checkVipStatus();
        // No server answers in the test, so the check ends in a network-failure toast while the
        // order id stays for a later check.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络请求失败，请稍后重试...", ShadowToast.getTextOfLatestToast());
        assertEquals("order-1", SPUtils.getOrderId(activity));
    }

    @Test
    public void paymentWithoutTheShopFailsAndGrantsNothing() {
        // These static fields are read by requestPay, so they must be set before it is called.
        PayHelper.payType = 2;
        PayHelper.userCode = "u1";
        PayHelper.amount = "49.9";
        PayHelper.memberType = 3;
        PayHelper.fromType = 1;
        PayHelper.body = "支付宝支付49.9元";
        // The goods JSON holds one entry, group 115 at 49.9, which matches amount.
        com.lanvanor.hidefilelibrary.promotion.GoodsListBean goods = new com.google.gson.Gson().fromJson(
                "{\"code\":1,\"result\":{\"list\":[{\"goodsgroupId\":115,\"price\":49.9}]}}",
                com.lanvanor.hidefilelibrary.promotion.GoodsListBean.class);
        // A one-element array lets the anonymous callback record which of its three methods ran.
        final String[] result = {null};
        PayHelper.requestPay(goods, new PayHelper.PayCallback() {
            @Override
            public void onError(String msg) {
                result[0] = "error " + msg;
            }

            @Override
            public void onCancel() {
                result[0] = "cancel";
            }

            @Override
            public void onSuccess() {
                result[0] = "paid";
            }
        });
        waitFor(() -> result[0] != null);
        org.junit.Assert.assertTrue(result[0], result[0].startsWith("error requestFail"));
        // An expiry that is still in the past shows that the failed payment granted no membership.
        org.junit.Assert.assertTrue(new MemberInfo(activity).getMemberExpireTime() < System.currentTimeMillis());
    }
}
