/*
 * Runs a membership purchase in two stages. requestPay posts the order fields held in static
 * fields to get an order id and stores it, then picks a goods entry and calls placeOrder.
 * placeOrder asks the shop endpoint for payment parameters and hands them either to Alipay's
 * PayTask on a worker thread or to WeChat's IWXAPI. Alipay results come back through a Handler
 * post, WeChat results through broadcasts caught by payResultReceiver, and both run checkVipStatus
 * before reporting success. All state is static, so the constructor must have set the Activity
 * before requestPay or checkVipStatus runs.
 */
package com.lanvanor.hidefilelibrary.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.network.http.client.callback.HttpCallback;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.lanvanor.hidefilelibrary.R;
import com.lanvanor.hidefilelibrary.dialog.LoadingDialog;
import com.lanvanor.hidefilelibrary.media.DisplayUtils;
import com.lanvanor.hidefilelibrary.promotion.AcsParamUtil;
import com.lanvanor.hidefilelibrary.promotion.BuyOrderBean;
import com.lanvanor.hidefilelibrary.promotion.CommonUtil;
import com.lanvanor.hidefilelibrary.promotion.Constant;
import com.lanvanor.hidefilelibrary.promotion.GoodsListBean;
import com.lanvanor.hidefilelibrary.promotion.SPUtils;
import com.lanvanor.hidefilelibrary.promotion.UserInfoManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayHelper {

    /**
     * Bound to the Looper of the thread that first initializes this class; placeOrder uses it to
     * move the Alipay result off the worker thread onto that thread.
     */
    private static Handler handler = new Handler();

    /**
     * Writes the shared static Activity; a null argument keeps the Activity set by an earlier
     * call.
     */
    public PayHelper(Activity mActivity) {
        if (mActivity != null) {
            this.activity = mActivity;
        }
    }

    /**
     * Shared by every static method; it is only set through the constructor.
     */
    private static Activity activity;

    /**
     * Set by requestPay and read by payResultReceiver and requestPay's wrapper callback, so a
     * second requestPay replaces the listener of an earlier pending payment.
     */
    private static PayCallback callback;

    /**
     * Besides being sent to the server, 1 makes requestPay pass Constant.payWxin to placeOrder;
     * any other value passes Constant.payAli.
     */
    public static int payType;//支付方式：1、微信  2、支付宝

    public static String userCode;//用户码
    public static String amount;//金额
    public static String body;
    public static int fromType;//数据来源
    /**
     * Also chooses the goods entry in requestPay: 3 maps to index 0, and any other value is used
     * directly as the index.
     */
    public static int memberType;//会员类型：1:月度会员，2:年度会员，3:永久会员

    /**
     * The dismiss listener set in showLoadingDialog nulls this field, which is why every dismiss
     * is guarded by a null check.
     */
    public static LoadingDialog loadingDialog;


    /**
     * Turns a body such as "{appid=x, sign=a=b}" into a map: the braces are dropped, pairs are
     * split on commas and trimmed, and each pair is split on '='. With three pieces the value is
     * rejoined, so "sign=a=b" gives sign -> "a=b"; pieces beyond the third are not kept.
     */
    private static HashMap<String, String> parseParams(String body) {
        HashMap<String, String> params = new HashMap<>();

        // Braces are removed only when the body both starts and ends with one.
        if (body.startsWith("{") && body.endsWith("}")) {
            body = body.substring(1, body.length() - 1);
        }

        String[] arr = body.split(",");
        for (String s : arr) {
            String[] kv = s.trim().split("=");
            if (kv.length > 2) {
                params.put(kv[0], kv[1] + "=" + kv[2]);
            } else {
                params.put(kv[0], kv[1]);
            }
        }
        return params;
    }

    /**
     * 提交订单及支付
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void placeOrder(Activity mActivity, int goodsGroupId, int isAgreement, String price,
                                  String payType, PayCallback payCallback) {

        // Each form part is sent as text/plain; goodsGroupId, isAgreement and the channel are
        // turned into strings by concatenation.
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        String[] appcodeAndAppkey = Constant.getAppcodeAndAppkey(mActivity);

        // The request parameters are encoded with the key at index 1 of the pair, while index 0 is
        // sent as appCode.
        String params = CommonUtil.encodeData(AcsParamUtil.acsParams(mActivity).toString(), appcodeAndAppkey[1]);
        requestBodyMap.put("param", RequestBody.create(MediaType.parse("text/plain"), params));
        requestBodyMap.put("channel", RequestBody.create(MediaType.parse("text/plain"), CommonUtil.getUmChannel(mActivity) + ""));
        requestBodyMap.put("appCode", RequestBody.create(MediaType.parse("text/plain"), appcodeAndAppkey[0]));
        requestBodyMap.put("goodsgroupId", RequestBody.create(MediaType.parse("text/plain"), goodsGroupId + ""));
        requestBodyMap.put("isAgreement", RequestBody.create(MediaType.parse("text/plain"), isAgreement + ""));
        requestBodyMap.put("payType", RequestBody.create(MediaType.parse("text/plain"), payType));
        requestBodyMap.put("price", RequestBody.create(MediaType.parse("text/plain"), price));

        HttpSender.post(mActivity, "https://shop.payment-host.example" + Constant.placeAnOrder, requestBodyMap, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                BuyOrderBean buyOrderBean = new Gson().fromJson(response, BuyOrderBean.class);
                // A code of 1 means the order was created; any other code goes to onError with the
                // code appended.
                if (buyOrderBean.getCode() == 1) {

                    /** 订单生成后隐藏加载框，后续调用支付宝 或 微信SDK支付 */
                    payCallback.onCancel();

                    // Pay_type "ali" passes the body unchanged to Alipay as the order string; any
                    // other value is treated as WeChat and the body is parsed with parseParams.
                    if (buyOrderBean.getResult().getPay_type().equals("ali")) {
                        Runnable runnable = () -> {
                            PayTask alipay = new PayTask(mActivity);
                            // payV2 blocks until the Alipay flow ends, so this runs on its own
                            // thread rather than the caller's.
                            Map<String, String> result = alipay.payV2(buyOrderBean.getResult().getBody(), true);

                            PayResult payResult = new PayResult(result);
                            String resultStatus = payResult.getResultStatus();

                            // Moves the outcome back to the handler's thread before any callback
                            // runs.
                            handler.post(() -> {
                                // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                                if (TextUtils.equals(resultStatus, "9000")) {

                                    // The pending order is confirmed with the server before the
                                    // caller is told of success.
                                    checkVipStatus();

                                    payCallback.onSuccess();
                                } else {
                                    payCallback.onError(payResult.getMemo());
                                }
                            });
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(runnable);
                        payThread.start();
                    } else {
                        try {
                            String wxAppId = mActivity.getString(R.string.weixin_appid);
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, wxAppId);
                            // The app id from resources must be registered with the API before
                            // sendReq.
                            msgApi.registerApp(wxAppId);

                            //微信支付参数
                            HashMap<String, String> params = parseParams(buyOrderBean.getResult().getBody());

                            PayReq request = new PayReq();
                            // The keys must match the lowercase names in the server's body; an
                            // absent key leaves that field null.
                            request.appId = params.get("appid");
                            request.partnerId = params.get("partnerid");
                            request.prepayId = params.get("prepayid");
                            request.packageValue = params.get("package");
                            request.nonceStr = params.get("noncestr");
                            request.timeStamp = params.get("timestamp");
                            request.sign = params.get("sign");

                            // sendReq only hands the request to WeChat. The outcome arrives later
                            // as a broadcast to payResultReceiver, which requestPay has
                            // registered.
                            msgApi.sendReq(request);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    payCallback.onError("buyOrderBeanError：" + buyOrderBean.getCode());
                }
            }

            @Override
            public void onFailure(String response) {
                // The dialog is dismissed here directly as well as by requestPay's onError
                // wrapper; the null check makes the second dismiss a no-op.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                payCallback.onError("requestFail2：" + response);
            }
        });
    }

    /**
     * 监听支付结果的广播
     */
    public static void registerPayReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_wx_pay_success");
        intentFilter.addAction("action_wx_pay_fail");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above, registering as not exported limits delivery to broadcasts sent
            // from inside this app.
            context.registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(payResultReceiver, intentFilter);
        }
    }

    /**
     * 创建加载框
     */
    public static LoadingDialog showLoadingDialog(Activity activity) {
        loadingDialog = new LoadingDialog(activity);
        // Nulls the static field on dismiss, so a later guarded dismiss does nothing.
        loadingDialog.setOnDismissListener(dialogInterface -> loadingDialog = null);
        return loadingDialog;
    }

    private static BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                String packageName0 = context.getPackageName();
                String packageName1 = intent.getPackage();

                // Only intents whose explicit package equals this app's package are handled. An
                // intent with no package gives null and fails the comparison. Any exception is
                // swallowed.
                if (packageName0.equals(packageName1)) {
                    if ("action_wx_pay_success".equals(intent.getAction())) {

                        // Confirms the stored order before the caller hears of success.
                        checkVipStatus();

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if ("action_wx_pay_fail".equals(intent.getAction())) {
                        if (callback != null) {
                            // The action string itself is passed as the error message.
                            callback.onError(intent.getAction());
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };


    /**
     * Through requestPay's wrapper, placeOrder calls onCancel as soon as the order is created so
     * the dialog closes; the caller therefore gets onCancel before the payment outcome.
     */
    public interface PayCallback {
        void onError(String msg);

        void onCancel();

        void onSuccess();
    }


    //有待确认的订单时：非会员则清除订单号，否则向服务器确认订单并刷新用户信息
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void checkVipStatus() {

        // requestPay stores this id; when it is empty, no payment is pending and nothing is sent.
        String orderId = SPUtils.getOrderId(activity);

        if (TextUtils.isEmpty(orderId)) {
            Log.e("test", "没有需要检查VIP状态的订单");
            return;
        }

        // Refreshes user info first. An isVip of 0 clears the pending order without contacting the
        // server; any other value sends the order for confirmation.
        UserInfoManager.getInstance().initUserInfo(activity, new UserInfoManager.RequestUserListener() {
            @Override
            public void userInfoSuccess() {
                if (UserInfoManager.getInstance().getUserBean(activity).getIsVip() == 0) {
                    SPUtils.clearOrderId(activity);
                } else {

                    //** 2.服务器确认回调 */
                    Map<String, RequestBody> requestBodyMap = new HashMap<>();
                    MediaType MEDIA_TEXT = MediaType.parse("text/plain");

                    long currentTime = System.currentTimeMillis();

                    String userCode = AppConfigPrefs.getUserCode(activity);
                    String packageName = activity.getPackageName();

                    // Example: time 1700000000000, user code U1, order 42 and package p give
                    // "1700000000000|U1|42|p" before transformText.
                    String params = currentTime + "|" + userCode + "|" + orderId + "|" + packageName;
                    requestBodyMap.put("params", RequestBody.create(MediaType.parse("text/plain"), DisplayUtils.transformText(params)));
                    requestBodyMap.put("orderId", RequestBody.create(MEDIA_TEXT, orderId));
                    requestBodyMap.put("type", RequestBody.create(MEDIA_TEXT, "93"));

                    HttpSender.post(activity, "https://as.settings-host.example/AppSettings.ashx", requestBodyMap, new HttpCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // The order id is cleared only when confirmation succeeds; on failure
                            // it stays stored, so a later checkVipStatus retries it.
                            SPUtils.clearOrderId(activity);


                            //拿用户信息
                            UserInfoRequest userInfoRequest = new UserInfoRequest(activity);
                            userInfoRequest.userCode = AppConfigPrefs.getUserCode(activity);
                            userInfoRequest.fetchUserInfo(new HttpCallback() {
                                @Override
                                public void onSuccess(String response) {
                                }

                                @Override
                                public void onFailure(String response) {
                                }
                            });

                        }

                        @Override
                        public void onFailure(String response) {

                        }
                    });

                }
            }

            @Override
            public void userInfoFail() {
            }
        });
    }


    public static void requestPay(GoodsListBean goodsListBean, PayCallback payCallback) {
        // A null goods list returns without calling back, showing a dialog or registering the
        // receiver.
        if (goodsListBean == null) {
            return;
        }

        // The receiver must be registered before WeChat can report a result.
        registerPayReceiver(activity);

        showLoadingDialog(activity).show();

        // Stored statically so payResultReceiver and the wrapper below can reach it.
        callback = payCallback;

        Map<String, RequestBody> request = new HashMap<>();
        MediaType MEDIA_TEXT = MediaType.parse("text/plain");
        request.put("paytype", RequestBody.create(MEDIA_TEXT, payType + ""));
        request.put("usercode", RequestBody.create(MEDIA_TEXT, userCode));
        request.put("amount", RequestBody.create(MEDIA_TEXT, amount));
        request.put("fromType", RequestBody.create(MEDIA_TEXT, fromType + ""));
        request.put("body", RequestBody.create(MEDIA_TEXT, body));
        request.put("membertype", RequestBody.create(MEDIA_TEXT, memberType + ""));
        request.put("packagename", RequestBody.create(MEDIA_TEXT, activity.getPackageName()));
        request.put("paymove", RequestBody.create(MEDIA_TEXT, "1"));

        /**  1.统一下单 */
        HttpSender.post(activity, "https://as.settings-host.example/PayRequest.aspx", request, new HttpCallback() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(String orExCode) {

                Log.e("test", "orderId：" + orExCode);

                // The raw response body is stored as the pending order id for checkVipStatus.
                SPUtils.putOrderId(activity, orExCode);

                // The size check matches the index used below. memberType 1 needs at least two
                // entries and takes index 1, while memberType 3 needs one entry and takes index 0.
                if (goodsListBean != null && goodsListBean.getGoodsList() != null
                        && goodsListBean.getGoodsList().size() > (memberType == 3 ? 0 : memberType)) {

                    List<GoodsListBean.ResultBean> goodsList = goodsListBean.getGoodsList();

                    GoodsListBean.ResultBean resultBean = goodsList.get(memberType == 3 ? 0 : memberType);

                    placeOrder(activity, resultBean.getGoodsgroupId(), resultBean.getIsAgreement(), resultBean.getPrice() + "",
                            payType == 1 ? Constant.payWxin : Constant.payAli, new PayCallback() {
                                // Each wrapper method closes the dialog and then forwards to the
                                // static callback rather than to the payCallback parameter.
                                @Override
                                public void onError(String msg) {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    callback.onError(msg);
                                }

                                @Override
                                public void onCancel() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    callback.onCancel();
                                }

                                @Override
                                public void onSuccess() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    callback.onSuccess();
                                }
                            });

                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Reached when the list is missing or too short for the chosen index; the
                    // order id stored above stays pending.
                    payCallback.onError("商品数据异常");
                }
            }

            @Override
            public void onFailure(String response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Any order id from an earlier request stays stored, because nothing is written on
                // failure.
                payCallback.onError("requestFail：" + response);
            }
        });
    }


}
