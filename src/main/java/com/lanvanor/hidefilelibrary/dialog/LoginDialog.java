/*
 * Runs a phone-number login as a full-screen dialog pinned to the bottom: the user requests an SMS
 * code, enters it, ticks the agreement box and submits. Both requests send text/plain multipart
 * parts, signed with an MD5 of the fields, a timestamp and the send_message_key string resource. A
 * successful code request starts countdownRunnable on the shared handler, which locks the send
 * button for 60 seconds. A verified code (JSON code 1) leads to a user-info fetch through
 * UserInfoRequest, and only that fetch's success dismisses the dialog and calls onLoginSuccess.
 * show and dismiss switch the status bar colour to black and back, so context must be an Activity.
 */
package com.lanvanor.hidefilelibrary.dialog;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.network.http.client.callback.HttpCallback;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.StatusBarUtil;
import com.tormetra.publiccode.view.AgreementLauncher;
import com.lanvanor.hidefilelibrary.R;
import com.lanvanor.hidefilelibrary.promotion.MD5Util;
import com.lanvanor.hidefilelibrary.payment.UserInfoRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Cast to Activity in show and dismiss, so a Context that is not an Activity throws
     * ClassCastException there.
     */
    private Context context;
    private EditText phoneInput;//输入手机号
    private EditText codeInput;//输入验证码
    private TextView sendCodeButton;//获取验证码按钮
    private TextView loginButton;//登录按钮
    private CheckBox agreeCheckBox;//是否同意
    private TextView serviceView;//用户协议
    private TextView policyView;//隐私政策
    /**
     * Filled by show before the bar is blackened and written back by dismiss; if dismiss runs
     * without an earlier show it writes the field's default of 0.
     */
    private int savedStatusBar;
    private LoginCallback callback;
    /**
     * Seconds left before the code can be requested again; countdownRunnable decrements it before
     * each display and resets it to 60 once it passes zero.
     */
    private int secondsLeft = 60;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog, so the
     * dialog must be built on a thread with a Looper, normally the UI thread.
     */
    private android.os.Handler handler = new android.os.Handler();
    public LoginDialog(Context context) {
        super(context, R.style.DialogTransparent2);
        this.context = context;
    }
    /**
     * Called from initViews; it stretches the window to fill the screen, anchors it to the bottom
     * and applies the main_menu_animStyle window animation.
     */
    private void setupWindow() {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);          // 底部显示
        win.setWindowAnimations(R.style.main_menu_animStyle);
    }

    @Override
    public void dismiss() {
        // Puts back the colour saved in show before the window goes away.
        StatusBarUtil.setStatusBarColor((Activity) context,savedStatusBar,false);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Acts only when a callback is set: the dialog dismisses first and then onQuit runs, so
        // anything the listener opens appears after this dialog is gone.
        if (view.getId() == R.id.quit_page){
            if (callback != null) {
                dismiss();
                callback.onQuit();
            }
        }else if (view.getId() == R.id.messsage_code){//发送验证码
            // A blank or whitespace-only number, or any trimmed length other than 11 (a 10-digit
            // entry, for example), stops here with a toast before anything is sent.
            if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                Toast.makeText(context,"手机号不能为空哦！",Toast.LENGTH_SHORT).show();
                return;
            }
            if (phoneInput.getText().toString().trim().length() != 11) {
                Toast.makeText(context,"请输入正确的手机号！",Toast.LENGTH_SHORT).show();
                return;
            }
            codeInput.requestFocus();
            // Disabling and greying the button before the request blocks a second request while
            // one is pending; onFailure re-enables it and onSuccess hands it to the countdown.
            sendCodeButton.setClickable(false);
            sendCodeButton.setBackground(context.getResources().getDrawable(R.drawable.soild_round16_696969));
            sendCodeButton.setText("获取中");
            Map<String, RequestBody> params = new HashMap<>();
            MediaType textType = MediaType.parse("text/plain");
            String num = phoneInput.getText().toString().trim();
            String timestamp = System.currentTimeMillis() + "";
            // For number N at timestamp T the signature is md5("N|T|key"). num and timestamp are
            // computed once and reused for the parts, so the values sent match the values signed.
            String sign = MD5Util.md5(num + "|" + timestamp + "|" + context.getString(R.string.send_message_key));
            params.put("num", RequestBody.create(textType, num));
            params.put("timespan", RequestBody.create(textType, timestamp));
            params.put("SIGN", RequestBody.create(textType, sign));

            HttpSender.post(context,
                    "https://api.example/privatespace/getauthcode",
                    params,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(String body) {
                            String tag = ("成功：" + body);
                            // The first tick comes one second after success and the runnable then
                            // reposts itself, so the button reads 59s down to 0s and is re-enabled
                            // on the sixty-first tick.
                            handler.postDelayed(countdownRunnable, 1000);
                        }
                        @Override
                        public void onFailure(String msg) {
                            String tag = ("失败：" + msg);
                            // A transport failure puts back the purple button and its label so the
                            // user can retry at once.
                            Toast.makeText(context,"请检查您的网络，稍后重试",Toast.LENGTH_SHORT).show();
                            sendCodeButton.setClickable(true);
                            sendCodeButton.setBackground(context.getResources().getDrawable(R.drawable.soild_round16_9916e1));
                            sendCodeButton.setText("获得验证码");
                        }
                    }
            );

        }else if (view.getId() == R.id.login_click){
            // Checks run in this order: blank number, wrong length, blank code, unchecked
            // agreement. The first that fails shows its toast and returns, so later checks and the
            // request never run.
            if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                Toast.makeText(context,"手机号不能为空哦！",Toast.LENGTH_SHORT).show();
                return;
            }
            if (phoneInput.getText().toString().trim().length() != 11) {
                Toast.makeText(context,"请输入正确的手机号！",Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                Toast.makeText(context,"请填写验证码！",Toast.LENGTH_SHORT).show();
                return;
            }
            if (!agreeCheckBox.isChecked()){
                Toast.makeText(context,"请仔细阅读服务协议和隐私政策后勾选同意！",Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, RequestBody> params = new HashMap<>();
            MediaType textType = MediaType.parse("text/plain");
            String phone = phoneInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            String timestamp = System.currentTimeMillis() + "";
            // The login signature puts the code between number and timestamp, md5("N|C|T|key"),
            // using the same key resource as the code request.
            String sign = MD5Util.md5(phone + "|" + code + "|" + timestamp+ "|" + context.getString(R.string.send_message_key));
            params.put("code", RequestBody.create(textType, code));
            params.put("num", RequestBody.create(textType, phone));
            params.put("timespan", RequestBody.create(textType, timestamp));
            params.put("SIGN", RequestBody.create(textType, sign));
            HttpSender.post(context,
                    "https://api.example/privatespace/verifyauthcode",
                    params,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(String body) {
                            String tag = ("成功：" + body);
                            try {
                                JSONObject json = new JSONObject(body);
                                // This local code shadows the entered code and holds the server's
                                // result field. Only 1 counts as verified; any other value, a body
                                // that is not JSON, or a missing code field shows the wrong-code
                                // toast.
                                int code = json.getInt("code");
                                if (code == 1) {
                                    // Verification alone does not finish the login: the stored
                                    // user code and the verified phone go through UserInfoRequest,
                                    // and success is reported only after that fetch succeeds.
                                    UserInfoRequest userInfoRequest = new UserInfoRequest(context);
                                    userInfoRequest.userCode = AppConfigPrefs.getUserCode(context);
                                    userInfoRequest.mobilePhone = phone;
                                    userInfoRequest.fetchUserInfo(new HttpCallback() {
                                        @Override
                                        public void onSuccess(String body) {
                                            Toast.makeText(context,"登录成功！",Toast.LENGTH_SHORT).show();
                                            // With no callback the success toast still shows but
                                            // the dialog stays open.
                                            if (callback != null) {
                                                dismiss();
                                                callback.onLoginSuccess();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            // A failed user-info fetch shows the same wrong-code
                                            // message as a rejected code.
                                            Toast.makeText(context,"验证码错误！！！",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    Toast.makeText(context, "验证码错误！！！", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(context, "验证码错误！！！", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(String msg) {
                            String tag = ("失败：" + msg);
                            // A network failure on verify keeps the typed number and code, so the
                            // user can submit again.
                            Toast.makeText(context,"请检查您的网络，稍后重试",Toast.LENGTH_SHORT).show();
                        }
                    }
            );
        }else if (view.getId() == R.id.user_service){//用户协议
            AgreementLauncher.openAgreement(context,2,true);
        }else if (view.getId() == R.id.user_policy){//隐私政策
            AgreementLauncher.openAgreement(context,1,true);
        }
    }
    public void show() {
        // The current colour is saved before it is changed, because dismiss restores from
        // savedStatusBar.
        Activity act = (Activity) context;
        savedStatusBar = StatusBarUtil.getStatusBarColor(act);
        StatusBarUtil.setStatusBarColor(act, context.getResources().getColor(R.color.black), false);
        super.show();
    }

    @Override
    protected AnimatorSet getShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getDismissAnimator() {
        return null;
    }

    @Override
    protected void initViews() {
        // The window is set up before the views are looked up. The agreement checkbox gets no
        // listener because its state is read only when login is tapped.
        setupWindow();
        findViewById(R.id.quit_page).setOnClickListener(this);
        phoneInput = findViewById(R.id.verify_phone_number);
        codeInput = findViewById(R.id.verify_code);
        sendCodeButton = findViewById(R.id.messsage_code);
        loginButton = findViewById(R.id.login_click);
        agreeCheckBox = findViewById(R.id.agree_service_checkbox);
        serviceView = findViewById(R.id.user_service);
        policyView = findViewById(R.id.user_policy);

        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        policyView.setOnClickListener(this);
    }

    /**
     * Both methods fire after the dialog has dismissed: onQuit from the quit control, and
     * onLoginSuccess once both verification and the user-info fetch succeed.
     */
    public interface LoginCallback {
        void onLoginSuccess();
        void onQuit();
    }

    /**
     * 设置登录回调接口
     *
     * @param callback 登录状态变化的回调处理
     */
    public void setLoginCallback(LoginCallback callback) {
        this.callback = callback;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.login_user_dialog;
    }
    /**
     * Each run decrements secondsLeft, then either shows the remaining seconds and reposts itself
     * one second later, or at -1 resets the count to 60 and restores the enabled button.
     * removeCallbacks drops any pending copy, so the loop stops.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;

            if (secondsLeft <= -1) {
                sendCodeButton.setClickable(true);
                secondsLeft = 60;
                sendCodeButton.setBackground(context.getResources().getDrawable(R.drawable.soild_round16_9916e1));
                sendCodeButton.setText("获得验证码");
                // 倒计时结束，停止任务
                handler.removeCallbacks(this);
            } else {
                sendCodeButton.setClickable(false);
                sendCodeButton.setBackground(context.getResources().getDrawable(R.drawable.soild_round16_696969));
                sendCodeButton.setText(secondsLeft + "s");
                // 继续下一次执行
                handler.postDelayed(this, 1000);
            }
        }
    };
}
