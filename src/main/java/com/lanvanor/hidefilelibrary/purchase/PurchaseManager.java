/*
 * Checks whether the current user holds an unexpired membership and drives the purchase screens
 * when they do not. checkPermission settles validity from the stored user code: it refreshes user
 * info, reads stored info, or registers the device first. startPurchase shows MemberDialog and
 * fills it through requestGoodsList, which falls back to defaultGoodsJson when the server gives
 * nothing usable. The dialog fields are shared across these methods, and each is set back to null
 * when its dialog closes so that late network callbacks can tell whether a dialog is still there.
 * showPromotionDialog is a separate entry point that leads to the login dialog.
 */
package com.lanvanor.hidefilelibrary.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.network.http.client.callback.HttpCallback;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;
import com.lanvanor.hidefilelibrary.dialog.LoadingDialog;
import com.lanvanor.hidefilelibrary.dialog.LoginDialog;
import com.lanvanor.hidefilelibrary.dialog.MemberDialog;
import com.lanvanor.hidefilelibrary.media.PopupDialog;
import com.lanvanor.hidefilelibrary.payment.MemberInfo;
import com.lanvanor.hidefilelibrary.payment.UserInfoRequest;
import com.lanvanor.hidefilelibrary.promotion.AcsParamUtil;
import com.lanvanor.hidefilelibrary.promotion.CommonUtil;
import com.lanvanor.hidefilelibrary.promotion.Constant;
import com.lanvanor.hidefilelibrary.promotion.GoodsListBean;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Reached through getInstance, so the dialog fields below are shared by every caller in the
 * process.
 */
public class PurchaseManager {
    /**
     * Set by showWaitingDialog and cleared on dismiss; requestGoodsList's callbacks dismiss it
     * only while it is non-null.
     */
    public LoadingDialog waitingDialog;
    /**
     * Non-null only while a goods dialog from startPurchase is open; the goods-list callbacks skip
     * filling it once it has been cleared.
     */
    public MemberDialog goodsDialog;
    private static PurchaseManager instance;
    private PopupDialog popupDialog;
    /**
     * Two-digit year, month and day pattern.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");

    /**
     * Holds a LoginDialog despite its name; shown by showLoadingDialog and cleared on login, quit
     * or dismiss.
     */
    private LoginDialog loadingDialog;

    /**
     * Dismiss listener for waitingDialog; the dialog argument is ignored and the field is simply
     * dropped.
     */
    private void clearWaitingDialog(DialogInterface dialog) {
        waitingDialog = null;
    }

    private void clearLoadingDialog(DialogInterface dialog) {
        loadingDialog = null;
    }

    /**
     * Told by startPurchase whether the user ends up subscribed or leaves the goods dialog.
     */
    public interface PurchaseListener {
        void onSubscribed();

        void onCancel();
    }

    /**
     * Receives exactly one of the two calls from each path of checkPermission, including its error
     * paths.
     */
    public interface VipCheckCallback {
        void onValid();

        void onInvalid();
    }

    /**
     * Lazily creates the single shared instance; synchronized so that two threads cannot each
     * create one.
     */
    public static synchronized PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    /**
     * Any path other than a valid, unexpired membership reports onInvalid, including network
     * failure, a bad response and any exception.
     */
    public void checkPermission(Context context, VipCheckCallback callback) {
        try {
            String userCode = AppConfigPrefs.getUserCode(context);
            if (!TextUtils.isEmpty(userCode)) {
                // With the pay flag set, user info is fetched again before expiry is checked;
                // otherwise the locally available member info decides at once.
                boolean state = AppConfigPrefs.isUserPayState(context);
                if (state) {
                    UserInfoRequest request = new UserInfoRequest(context);
                    request.userCode = userCode;
                    request.fetchUserInfo(new HttpCallback() {
                        @Override
                        public void onSuccess(String data) {
                            // The response string is not read here; a new MemberInfo is built and
                            // its expiry time is compared with the current clock.
                            MemberInfo user = new MemberInfo(context);
                            long expTime = user.getMemberExpireTime();
                            // Inclusive comparison: an expiry time equal to the current
                            // millisecond still counts as valid.
                            if (expTime >= System.currentTimeMillis()) {
                                callback.onValid();
                            } else {
                                callback.onInvalid();
                            }
                        }

                        @Override
                        public void onFailure(String data) {
                            callback.onInvalid();
                        }
                    });
                } else {
                    MemberInfo user = new MemberInfo(context);
                    long expTime = user.getMemberExpireTime();
                    if (expTime >= System.currentTimeMillis()) {
                        callback.onValid();
                    } else {
                        callback.onInvalid();
                    }
                }
            } else {
                // No stored user code, so the device is first registered with a multipart form of
                // text fields describing it.
                Map<String, RequestBody> params = new HashMap<>();
                MediaType textType = MediaType.parse("text/plain");

                // The device's unique id is sent as the user code and, on success, stored as this
                // user's code.
                String userCode1 = CommonUtils.getDeviceUniqueId(context);
                params.put("usercode", RequestBody.create(textType, userCode1));
                params.put("oaid", RequestBody.create(textType, AppConfigPrefs.getDeviceOaid(context)));
                params.put("imei", RequestBody.create(textType, CommonUtils.getDeviceId2(context)));
                params.put("androidId", RequestBody.create(textType, CommonUtils.getAndroidId(context)));
                params.put("mac", RequestBody.create(textType, CommonUtils.getMacAddress2(context)));
                params.put("version", RequestBody.create(textType, "" + CommonUtils.getVersionCode(context)));
                params.put("channel", RequestBody.create(textType, CommonUtils.getUmengChannel(context)));
                params.put("brand", RequestBody.create(textType, android.os.Build.BRAND));
                params.put("model", RequestBody.create(textType, android.os.Build.MODEL));
                params.put("os", RequestBody.create(textType, "" + Build.VERSION.SDK_INT));
                params.put("packageName", RequestBody.create(textType, context.getPackageName()));

                HttpSender.post(context, "https://settings.example/AppSettings.ashx?type=79", params, new HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            // A missing or non-numeric code reads as 0 and so counts as failure.
                            int code = object.optInt("code", 0);
                            if (code == 1) {
                                // The user code is saved whenever code is 1, even if userinfo is
                                // absent or already expired, so the next call takes the
                                // stored-code branch.
                                AppConfigPrefs.setUserCode(context, userCode1);
                                if (object.has("userinfo")) {
                                    AppConfigPrefs.setUserInfo(context, object.getString("userinfo"));
                                    MemberInfo user = new MemberInfo(context);
                                    long expTime = user.getMemberExpireTime();
                                    if (expTime >= System.currentTimeMillis()) {
                                        callback.onValid();
                                        return;
                                    }
                                }
                            }
                            // Reached when code is not 1, userinfo is missing, or the membership
                            // has expired.
                            callback.onInvalid();
                        } catch (Exception e) {
                            callback.onInvalid();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String data) {
                        callback.onInvalid();
                    }
                });
            }
        } catch (Exception e) {
            // Catches failures while building the request, such as a device field that cannot be
            // read.
            callback.onInvalid();
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startPurchase(Activity activity, int payMode, PurchaseListener listener) {
        MemberInfo user = new MemberInfo(activity);
        long expTime = user.getMemberExpireTime();

        if (expTime >= System.currentTimeMillis()) {
            listener.onSubscribed();
            return;
        }

        // The dialog is shown before the goods request so the request's callbacks find goodsDialog
        // set and can fill it.
        goodsDialog = new MemberDialog(activity);
        goodsDialog.setPayMode(payMode);
        goodsDialog.show();
        requestGoodsList(activity);
        goodsDialog.setMemberCallback(new MemberDialog.MemberCallback() {
            @Override
            public void onOpened() {
                goodsDialog = null;
                // After the dialog reports an opened membership, startPurchase runs again: if the
                // expiry is now in the future the listener gets onSubscribed, otherwise a new
                // goods dialog opens.
                startPurchase(activity, payMode, listener);
            }

            @Override
            public void onQuit() {
                // Clearing the field first stops a late goods-list response from refreshing a
                // closed dialog.
                goodsDialog = null;
                listener.onCancel();
            }
        });
    }


    /**
     * Clicking the popup opens the login dialog; popupDialog is held only until the popup is
     * dismissed.
     */
    public void showPromotionDialog(Context context) {
        PopupDialog.DialogBuilder builder = new PopupDialog.DialogBuilder(context);
        builder.setStyle(10);
        builder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog(context);
            }
        });
        popupDialog = builder.build();
        popupDialog.show();
        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                popupDialog = null;
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so it ends only through its own login or quit callbacks or
     * an explicit dismiss, each of which drops the field.
     */
    private void showLoadingDialog(Context context) {
        loadingDialog = new LoginDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.setLoginCallback(new LoginDialog.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                loadingDialog = null;
            }

            @Override
            public void onQuit() {
                loadingDialog = null;
            }
        });
        loadingDialog.setOnDismissListener(this::clearLoadingDialog);
    }

    /**
     * Creates but does not show the dialog; the caller calls show on the returned dialog.
     */
    public LoadingDialog showWaitingDialog(Activity activity) {
        waitingDialog = new LoadingDialog(activity);
        waitingDialog.setOnDismissListener(this::clearWaitingDialog);
        return waitingDialog;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void requestGoodsList(Activity activity) {
        showWaitingDialog(activity).show();
        JSONObject jsonObj = AcsParamUtil.acsParams(activity);
        String jsonStr = jsonObj.toString();
        Map<String, RequestBody> params = new HashMap<>();
        // Index 0 is sent as appCode and index 1 is the key used to encode the parameter JSON.
        String[] codeAndKey = Constant.getAppcodeAndAppkey(activity);
        // The request parameters travel as one encoded string in the param field rather than as
        // separate fields.
        String paramData = CommonUtil.encodeData(jsonStr, codeAndKey[1]);

        params.put("param", RequestBody.create(MediaType.parse("text/plain"), paramData));
        params.put("isPassAudit", RequestBody.create(MediaType.parse("text/plain"), "1"));
        params.put("appCode", RequestBody.create(MediaType.parse("text/plain"), codeAndKey[0]));
        params.put("v", RequestBody.create(MediaType.parse("text/plain"), "2"));

        final String reqHost = "https://shop.example";
        String url = reqHost + Constant.listGoods;
        HttpSender.post(activity, url, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                String groupData = "会员购买_商品列表：" + data;
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                // The built-in list is prepared up front so either fallback below can use it.
                String table1 = defaultGoodsJson(activity);
                GoodsListBean bean = null;
                Gson gson = new Gson();
                // fall back to the built-in goods list when the response is unusable
                try {
                    bean = gson.fromJson(data, GoodsListBean.class);
                    // A response whose code is 0 is replaced by the built-in list; any exception
                    // while parsing or reading it leads to the same fallback.
                    if (bean.getCode() == 0) {
                        bean = gson.fromJson(table1, GoodsListBean.class);
                    }
                } catch (Exception e) {
                    bean = gson.fromJson(table1, GoodsListBean.class);
                }
                // The user may already have left the dialog, in which case the parsed list is
                // dropped.
                if (goodsDialog != null) {
                    goodsDialog.setGoodsBean(bean);
                    goodsDialog.refreshGoods();
                }
            }

            @Override
            public void onFailure(String data) {
                // The user sees a network-slow message before the fallback list is shown.
                Toast.makeText(activity, "网络太慢啦,请稍后重试！", Toast.LENGTH_SHORT).show();
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                // Without the server the dialog shows the built-in goods, as for a bad answer.
                if (goodsDialog != null) {
                    goodsDialog.setGoodsBean(new Gson().fromJson(defaultGoodsJson(activity), GoodsListBean.class));
                    goodsDialog.refreshGoods();
                }
            }
        });
    }

    /**
     * Returns one of two hard-coded goods lists in the same shape as a server response; they
     * differ only in goodsgroupId (115 to 117 for one package name, 118 to 120 for every other),
     * with the same prices and periods.
     */
    private String defaultGoodsJson(Activity activity) {
        if (activity.getPackageName().equals("com.jx.privatebrowser")) {
            return "{\"code\":1,\"msg\":null,\"result\":{\"isOpenWxPay\":1,\"isOpenAliPay\":1,\"defaultPayWay\":1,\"list\":[{\"goodsgroupId\":115,\"price\":49.90,\"oPrice\":199.90,\"isAgreement\":0,\"period\":1,\"periodType\":4,\"xvPayOnOff\":1},{\"goodsgroupId\":116,\"price\":19.90,\"oPrice\":59.90,\"isAgreement\":0,\"period\":1,\"periodType\":2,\"xvPayOnOff\":1},{\"goodsgroupId\":117,\"price\":39.90,\"oPrice\":99.90,\"isAgreement\":0,\"period\":1,\"periodType\":3,\"xvPayOnOff\":1}]}}";
        } else {
            return "{\"code\":1,\"msg\":null,\"result\":{\"isOpenWxPay\":1,\"isOpenAliPay\":1,\"defaultPayWay\":1,\"list\":[{\"goodsgroupId\":118,\"price\":49.90,\"oPrice\":199.90,\"isAgreement\":0,\"period\":1,\"periodType\":4,\"xvPayOnOff\":1},{\"goodsgroupId\":119,\"price\":19.90,\"oPrice\":59.90,\"isAgreement\":0,\"period\":1,\"periodType\":2,\"xvPayOnOff\":1},{\"goodsgroupId\":120,\"price\":39.90,\"oPrice\":99.90,\"isAgreement\":0,\"period\":1,\"periodType\":3,\"xvPayOnOff\":1}]}}";
        }
    }
}
