/*
 * Shows a full-screen membership purchase dialog with three plan cards, two payment method
 * buttons, a rolling discount countdown and a pay button. Goods data arrive through setGoodsBean
 * or refreshGoods and are applied on the main thread: prices fill the cards and the pay button,
 * and the result flags decide which payment buttons appear and in which order. Plan and payment
 * clicks only change memberType and payWay and repaint. The pay button may first go through
 * LoginDialog or an agreement dialog; startPay then copies the selection into PayHelper's static
 * fields and requests payment. The seconds left on the countdown are saved through UserPrefs on
 * dismiss, so the next dialog resumes them, and the host hears of outcomes through MemberCallback.
 */
package com.lanvanor.hidefilelibrary.dialog;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.StatusBarUtil;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.view.AgreementLauncher;
import com.lanvanor.hidefilelibrary.R;
import com.lanvanor.hidefilelibrary.media.FastClickUtils;
import com.lanvanor.hidefilelibrary.media.UserPrefs;
import com.lanvanor.hidefilelibrary.payment.MemberInfo;
import com.lanvanor.hidefilelibrary.payment.PayHelper;
import com.lanvanor.hidefilelibrary.promotion.CommonUtil;
import com.lanvanor.hidefilelibrary.promotion.GoodsListBean;
import com.lanvanor.hidefilelibrary.promotion.SPUtils;

import java.util.List;

/**
 * 开通会员弹窗
 */
public class MemberDialog extends BaseDialog implements View.OnClickListener  {
    /**
     * Receives quit and opened events and is set through setMemberCallback. The quit path checks
     * it for null, but the login and payment success paths call it directly, so those paths need
     * it set.
     */
    private MemberCallback memberCallback;
    private RelativeLayout foreverLayout, monthLayout, yearLayout, payWxLayout, payAliLayout, phoneLoginLayout , openMemberBtn;
    private TextView foreverTitler, foreverRealPrice, foreverFormerPrice, monthTitler, monthRealPrice, monthFormerPrice, yearTitler, yearRealPrice, yearFormerPrice, payBtnText2, payBtnText3, preferentialText, payServiceText;
    private CheckBox agreeCheck;
    /**
     * Selected payment method, 1 or 2. updatePayWayUi resets any other value to 1, and initPayWays
     * overwrites it from the goods result flags.
     */
    private int payWay = 1; // 1 wx 2 ali
    /**
     * Selected plan: 1 is the month card, 2 the year card, 3 the forever card (the default). The
     * goods list is indexed differently: type 3 uses item 0, type 1 item 1 and type 2 item 2.
     */
    private int memberType = 3;
    private GoodsListBean goodsBean;
    private LoginDialog loginDialog;
    /**
     * Passed unchanged to PayHelper.fromType when payment starts; stays 1 unless setPayMode is
     * called.
     */
    private int payMode = 1;
    /**
     * Re-read after each successful login so the expiry time reflects the logged-in account.
     */
    private MemberInfo vipInfo;
    private LinearLayout payWayContainer;
    private TextView countdownView;
    /**
     * Seconds left on the discount countdown. 0 means not yet loaded, which makes startCountdown
     * read the saved value; after that the handler wraps it to 1200 before it can stay at 0.
     */
    private int remainingSeconds = 0;
    /**
     * Status bar colour captured in show and restored in dismiss.
     */
    private int statusBarColor;
    /**
     * Created on the first agreement prompt and reused for later prompts.
     */
    private PrivacyPolicyDialog payConfirmDialog;
    /**
     * Used for resources, prefs and the Activity casts in show, dismiss and startPay.
     */
    private Context context;

    // 倒计时使用
    Handler countdownHandler = new Handler(){
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 99999 is the one-second tick queued by startCountdown. Each tick takes one
            // second off, wraps to 1200 once the value reaches 0, and calls startCountdown to
            // redraw and queue the next tick, so the countdown keeps cycling while the loop runs.
            switch(msg.what) {
                case 99999://倒计时
                    remainingSeconds--;
                    if (remainingSeconds <= 0) {
                        remainingSeconds = 1200; // 重置为20分钟
                    }
                    startCountdown();
                    break;
            }
        }
    };

    /**
     * The context is cast to Activity in show, dismiss and startPay, so it must be an Activity or
     * those calls throw ClassCastException.
     */
    public MemberDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meber_layout;
    }

    public void setMemberCallback(MemberCallback memberCallback) {
        this.memberCallback = memberCallback;
    }

    /**
     * Neither show nor dismiss supplies an AnimatorSet; setupWindow assigns the window animation
     * style main_menu_animStyle.
     */
    @Override
    protected AnimatorSet getShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getDismissAnimator() {
        return null;
    }

    /**
     * 根据会员商品数据更新支付方式UI
     */
    public void updatePriceFromGoods() {
        // The result object is required because initPayWays reads the payment flags from it;
        // without it the current buttons stay as they are. Posting to the main looper lets callers
        // deliver goods from any thread and runs the work after the current main-thread message.
        if (goodsBean == null || goodsBean.getResult() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            initPayWays();
        });
    }

    /**
     * 刷新会员商品价格
     */
    public void refreshGoods() {
        // Card prices need the goods list and payment buttons need the result object; each part
        // runs only when its own data is present, and both are posted to the main thread.
        if (goodsBean != null && goodsBean.getGoodsList() != null) {
            // 在主线程中更新UI
            new Handler(Looper.getMainLooper()).post(() -> {
                fillGoodsPrices();
            });
        }
        if (goodsBean != null) {
            updatePriceFromGoods();
        }
    }

    /**
     * 填充商品价格
     */
    private void fillGoodsPrices() {
        // Item 0 fills the forever card and the pay button, items 1 and 2 the month and year
        // cards; missing items leave their cards unchanged. The pay button and discount line
        // always show item 0 here, whichever plan is selected, until updateMemberTypeUi runs
        // again. Any exception, such as a null list or view, is caught and printed.
        try {
            List<GoodsListBean.ResultBean> goodsList = goodsBean.getGoodsList();
            
            if (goodsList.size() > 0) {
                foreverRealPrice.setText("¥" + goodsList.get(0).getPrice());
                foreverFormerPrice.setText("¥" + goodsList.get(0).getOPrice());
                payBtnText2.setText("￥" + goodsList.get(0).getPrice());
                payBtnText3.setText("￥" + goodsList.get(0).getOPrice());
                // The discount is original price minus current price, turned into a string and
                // trimmed by formatPrice; for example 49.0 and 19.0 give 30.0, shown as 限时优惠30元.
                preferentialText.setText("限时优惠" + formatPrice((goodsList.get(0).getOPrice() - goodsList.get(0).getPrice()) + "") + "元");
            }
            
            if (goodsList.size() > 1) {
                monthRealPrice.setText("¥" + goodsList.get(1).getPrice());
                monthFormerPrice.setText("¥" + goodsList.get(1).getOPrice());
            }
            
            if (goodsList.size() > 2) {
                yearRealPrice.setText("¥" + goodsList.get(2).getPrice());
                yearFormerPrice.setText("¥" + goodsList.get(2).getOPrice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        // Makes the window fill the screen, anchored to the bottom, before the views are wired.
        setupWindow();
        findViewById(R.id.quit_page).setOnClickListener(this);

        foreverLayout = findViewById(R.id.forever_member);
        foreverLayout.setOnClickListener(this);
        foreverTitler = findViewById(R.id.forever_member_titler);
        foreverRealPrice = findViewById(R.id.forever_real_price);
        foreverFormerPrice = findViewById(R.id.forever_former_price);
        // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
        // strike-through used for original prices.
        foreverFormerPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        monthLayout = findViewById(R.id.month_member);
        monthLayout.setOnClickListener(this);
        monthTitler = findViewById(R.id.month_member_titler);
        monthRealPrice = findViewById(R.id.month_real_price);
        monthFormerPrice = findViewById(R.id.month_former_price);
        monthFormerPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        yearLayout = findViewById(R.id.year_member);
        yearLayout.setOnClickListener(this);
        yearTitler = findViewById(R.id.year_member_titler);
        yearRealPrice = findViewById(R.id.year_real_price);
        yearFormerPrice = findViewById(R.id.year_former_price);
        yearFormerPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        payWayContainer = findViewById(R.id.ll_pay_way_container);
        payWxLayout = findViewById(R.id.pay_wx);
        payAliLayout = findViewById(R.id.pay_ali);
        openMemberBtn = findViewById(R.id.open_member_btn);
        payServiceText = findViewById(R.id.pay_service);
        agreeCheck = findViewById(R.id.member_agree_service);
        // Here the flags are replaced with underline only.
        payServiceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The agreement checkbox is made visible only when CommonUtils reports this channel;
        // otherwise the layout's own visibility stays. The pay button checks that visibility to
        // decide whether agreement is required.
        if (CommonUtils.isHuaweiChannel(context)) {
            agreeCheck.setVisibility(View.VISIBLE);
        }
        payBtnText2 = findViewById(R.id.paybtn_text_2);
        payBtnText3 = findViewById(R.id.paybtn_text_3);
        payBtnText3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // 初始化倒计时控件
        countdownView = findViewById(R.id.tv_countdown);
        preferentialText = findViewById(R.id.tv_preferential_rates);

        phoneLoginLayout = findViewById(R.id.phone_login_member);
        TextView phoneTips = findViewById(R.id.phone_tips);
        vipInfo = new MemberInfo(context);

        // The phone login entry and its tip appear only while a relogin is pending; a successful
        // login clears that flag.
        if(UserPrefs.isNeedRelogin(context)){
            phoneLoginLayout.setVisibility(View.VISIBLE);
            phoneTips.setVisibility(View.VISIBLE);
        }else {
            phoneLoginLayout.setVisibility(View.GONE);
            phoneTips.setVisibility(View.GONE);
        }

        phoneLoginLayout.setOnClickListener(this);
        payServiceText.setOnClickListener(this);

        openMemberBtn.setOnClickListener(this);
        payWxLayout.setOnClickListener(this);
        payAliLayout.setOnClickListener(this);

        // Paints the default selection (forever card, payment method 1) before goods data arrive,
        // since prices come later from refreshGoods or setGoodsBean. The countdown starts right
        // after, loading the saved seconds on its first run.
        updateMemberTypeUi();
        updatePayWayUi();
        //启动倒计时
        startCountdown();

        // When the app's package name equals this literal, the pay message is replaced with a
        // different text.
        if(context.getPackageName().equals("com.yczj.mybrowser")){
            TextView paymember_msg = findViewById(R.id.paymember_msg);
            paymember_msg.setText("开通会员，会员期间所有功能免费不限次使用");
       }
        // When the channel name equals this literal, a different member equity image is shown.
        if(CommonUtils.getUmengChannel(context).equals("vivo")){
            ImageView iv_member_equity = findViewById(R.id.iv_member_equity);
            iv_member_equity.setImageResource(R.drawable.member_equity_vivo);
       }
    }

    /**
     * Sets the value later sent as PayHelper.fromType; it must be set before the pay button is
     * pressed to take effect.
     */
    public void setPayMode(int payMode){
        this.payMode = payMode;
    }

    @Override
    public void show() {
        // Saves the current status bar colour so dismiss can restore it, then turns the bar black
        // while the dialog is up.
        statusBarColor = StatusBarUtil.getStatusBarColor((Activity) context);
        StatusBarUtil.setStatusBarColor((Activity) context, context.getResources().getColor(R.color.black), false);
        super.show();
    }

    @Override
    public void dismiss() {
        // Restores the saved colour and stores the seconds left, so the next dialog continues the
        // countdown instead of starting again at 1200.
        StatusBarUtil.setStatusBarColor((Activity) context, statusBarColor, false);
        UserPrefs.setSpCountdownSeconds(context,remainingSeconds);
        super.dismiss();
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
    }

    @Override
    public void onClick(View v) {
        // Quit dismisses and reports onQuit only when a callback is set; with no callback this
        // click does nothing.
        if(v.getId() == R.id.quit_page){
            if(memberCallback != null){
                dismiss();
                memberCallback.onQuit();
            }
        }else if(v.getId() == R.id.month_member){
            // Plan cards and payment buttons only change the selection and repaint; nothing is
            // charged until the pay button is pressed.
            memberType = 1;
            updateMemberTypeUi();
        }else if(v.getId() == R.id.year_member){
            memberType = 2;
            updateMemberTypeUi();
        }else if(v.getId() == R.id.forever_member){
            memberType = 3;
            updateMemberTypeUi();
        }else if(v.getId() == R.id.pay_ali){
            payWay = 2;
            updatePayWayUi();
        }else if(v.getId() == R.id.pay_wx){
            payWay = 1;
            updatePayWayUi();
        }else if(v.getId() == R.id.open_member_btn){
            // Taps that FastClickUtils reports as too fast are ignored, which keeps a double tap
            // from starting payment twice.
            if (FastClickUtils.isFastClick(R.id.open_member_btn)) {
                return;
            }
            // 如果应用被设置要重登陆，则先显示重登陆弹窗
            if((!AppConfigPrefs.isReviewApproved(context) || AppConfigPrefs.isUserPayLogin(context)) && UserPrefs.isNeedRelogin(context)){
                startLogin(1);
                return;
            }
            // 如果勾选框可见，但是未选中，则提示用户需要选择
            if(agreeCheck.getVisibility() == View.VISIBLE && !agreeCheck.isChecked()){
                showAgreementDialog();
            }else{
                startPay();
            }
        }else if(v.getId() == R.id.pay_service){
            AgreementLauncher.openServiceDetails(context);
        }else if(v.getId() == R.id.phone_login_member){
            // requestType 2 only logs in; on success the dialog closes and reports onOpened
            // instead of paying.
            startLogin(2);
        }

    }

    private void showAgreementDialog() {
        // Its listener closes it on cancel. On confirm it also ticks the checkbox and starts
        // payment, so later pay taps skip the prompt.
        if (payConfirmDialog == null) {
            payConfirmDialog = new PrivacyPolicyDialog(mContext, (v) -> {
                if (v.getId() == R.id.bt_cancel){
                    //请同意用户协议和隐私政策，才能使用会员
                    payConfirmDialog.dismiss();
                }else if (v.getId() == R.id.bt_sure) {
                    payConfirmDialog.dismiss();
                    agreeCheck.setChecked(true);
                    startPay();
                }
            });
        }
        payConfirmDialog.show();
    }

    private void updatePayWayUi() {
        // The selected method's button gets member_zfmode_s and the other member_zfmode_n. Any
        // value other than 1 or 2 is reset to 1 and painted again once.
        switch (payWay){
            case 1:
                payWxLayout.setBackground(context.getResources().getDrawable(R.drawable.member_zfmode_s));
                payAliLayout.setBackground(context.getResources().getDrawable(R.drawable.member_zfmode_n));
                break;
            case 2:
                payWxLayout.setBackground(context.getResources().getDrawable(R.drawable.member_zfmode_n));
                payAliLayout.setBackground(context.getResources().getDrawable(R.drawable.member_zfmode_s));
                break;
            default:
                payWay = 1;
                updatePayWayUi();
                break;
        }
    }

    // 格式化价格显示，去掉多余的小数位
    public static String formatPrice(String amount) {
        // Parses the string, takes the fractional part as whole hundredths and picks the shortest
        // format that keeps it: 30.0 gives 0 and prints 30, 10.5 gives 50 and prints 10.5, 0.99
        // gives 99 and prints 0.99. A non-numeric string throws NumberFormatException.
        Float price = Float.valueOf(amount);
        // Rounding absorbs float noise, so a fraction such as 0.4999 still counts as 50 hundredths
        // and prints with one decimal.
        int decimal = Math.round((price - price.intValue()) * 100);
        if (decimal % 100 == 0) {
            // 整数
            return String.format("%.0f", price);
        } else if (decimal % 10 == 0) {
            // 保留1位小数
            return String.format("%.1f", price);
        }
        // 保留2位小数
        return String.format("%.2f", price);
    }

    private void updateMemberTypeUi() {
        // Each case paints the chosen card with member_money_s and dark text and the other two
        // with member_money_n and lighter colours. It then shows that plan's goods item on the pay
        // button and discount line if the list has it: case 1 uses item 1, case 2 item 2, case 3
        // item 0. Any other type is reset to 3 and painted again.
        switch (memberType){
            case 1:
                foreverLayout.setBackground(context.getResources().getDrawable(R.drawable.member_money_n));
                foreverTitler.setTextColor(context.getResources().getColor(R.color.color_A57636));
                foreverRealPrice.setTextColor(context.getResources().getColor(R.color.color_FD8C24));
                foreverFormerPrice.setTextColor(context.getResources().getColor(R.color.color_999999));

                monthLayout.setBackground(context.getResources().getDrawable(R.drawable.member_money_s));
                monthTitler.setTextColor(context.getResources().getColor(R.color.color_333333));
                monthRealPrice.setTextColor(context.getResources().getColor(R.color.color_333333));
                monthFormerPrice.setTextColor(context.getResources().getColor(R.color.color_B6905F));

                yearLayout.setBackground(context.getResources().getDrawable(R.drawable.member_money_n));
                yearTitler.setTextColor(context.getResources().getColor(R.color.color_A57636));
                yearRealPrice.setTextColor(context.getResources().getColor(R.color.color_FD8C24));
                yearFormerPrice.setTextColor(context.getResources().getColor(R.color.color_999999));
                // With too few items the pay button keeps the prices it showed before.
                if(goodsBean != null && goodsBean.getGoodsList() != null && goodsBean.getGoodsList().size() > 1){
                    payBtnText2.setText("￥" + goodsBean.getGoodsList().get(1).getPrice());
                    payBtnText3.setText("￥" + goodsBean.getGoodsList().get(1).getOPrice());
                    preferentialText.setText("限时优惠" + formatPrice((goodsBean.getGoodsList().get(1).getOPrice() - goodsBean.getGoodsList().get(1).getPrice()) + "") + "元");
                }
                break;
            case 2:
                foreverLayout.setBackground(context.getResources().getDrawable(R.drawable.member_money_n));
                foreverTitler.setTextColor(context.getResources().getColor(R.color.color_A57636));
                foreverRealPrice.setTextColor(context.getResources().getColor(R.color.color_FD8C24));
                foreverFormerPrice.setTextColor(context.getResources().getColor(R.color.color_999999));

                monthLayout.setBackground(context.getResources().getDrawable(R.drawable.member_money_n));
                monthTitler.setTextColor(context.getResources().getColor(R.color.color_A57636));
                monthRealPrice.setTextColor(context.getResources().getColor(R.color.color_FD8C24));
                monthFormerPrice.setTextColor(context.getResources().getColor(R.color.color_999999));

                yearLayout.setBackground(context.getResources().getDrawable(R.drawable.member_money_s));
                yearTitler.setTextColor(context.getResources().getColor(R.color.color_333333));
                yearRealPrice.setTextColor(context.getResources().getColor(R.color.color_333333));
                yearFormerPrice.setTextColor(context.getResources().getColor(R.color.color_B6905F));
                if(goodsBean != null && goodsBean.getGoodsList() != null && goodsBean.getGoodsList().size() > 2){
                    payBtnText2.setText("￥" + goodsBean.getGoodsList().get(2).getPrice());
                    payBtnText3.setText("￥" + goodsBean.getGoodsList().get(2).getOPrice());
                    preferentialText.setText("限时优惠" + formatPrice((goodsBean.getGoodsList().get(2).getOPrice() - goodsBean.getGoodsList().get(2).getPrice()) + "") + "元");
                }
                break;
            case 3:
                foreverLayout.setBackground(context.getResources().getDrawable(R.drawable.member_money_s));
                foreverTitler.setTextColor(context.getResources().getColor(R.color.color_333333));
                foreverRealPrice.setTextColor(context.getResources().getColor(R.color.color_333333));
                foreverFormerPrice.setTextColor(context.getResources().getColor(R.color.color_B6905F));

                monthLayout.setBackground(context.getResources().getDrawable(R.drawable.member_money_n));
                monthTitler.setTextColor(context.getResources().getColor(R.color.color_A57636));
                monthRealPrice.setTextColor(context.getResources().getColor(R.color.color_FD8C24));
                monthFormerPrice.setTextColor(context.getResources().getColor(R.color.color_999999));

                yearLayout.setBackground(context.getResources().getDrawable(R.drawable.member_money_n));
                yearTitler.setTextColor(context.getResources().getColor(R.color.color_A57636));
                yearRealPrice.setTextColor(context.getResources().getColor(R.color.color_FD8C24));
                yearFormerPrice.setTextColor(context.getResources().getColor(R.color.color_999999));
                if(goodsBean != null && goodsBean.getGoodsList() != null && goodsBean.getGoodsList().size() > 0){
                    payBtnText2.setText("￥" + goodsBean.getGoodsList().get(0).getPrice());
                    payBtnText3.setText("￥" + goodsBean.getGoodsList().get(0).getOPrice());
                    preferentialText.setText("限时优惠" + formatPrice((goodsBean.getGoodsList().get(0).getOPrice() - goodsBean.getGoodsList().get(0).getPrice()) + "") + "元");
                }
                break;
            default:
                memberType = 3;
                updateMemberTypeUi();
                break;
        }
    }
    
    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // The value is 0 only before the first load, because the handler wraps 0 to 1200. A
        // missing or non-positive saved value also starts at 1200, twenty minutes.
        if(remainingSeconds == 0){
            remainingSeconds = UserPrefs.getSpCountdownSeconds(context);
            if(remainingSeconds <= 0){
                remainingSeconds = 1200;
            }
        }
        // For 65 seconds this gives 1 minute and 5 seconds, padded to 01分05秒; 1200 shows 20分00秒.
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        countdownView.setText("距优惠结束:" + (minutes >= 10 ? minutes+"" : "0"+minutes) + "分" + (seconds >= 10 ? seconds+"" : "0"+seconds) + "秒");
        // Each call queues one more tick, and the handler's tick calls back here, so the pair
        // forms a one-second loop.
        countdownHandler.sendEmptyMessageDelayed(99999,1000);
    }

    /**
     * 开启登录流程
     */
    private void startLogin(int requestType) {
        // A new LoginDialog is built for every call; the field is cleared on success, on quit and
        // on any dismissal.
        loginDialog = new LoginDialog(context);
        loginDialog.show();
        loginDialog.setLoginCallback(new LoginDialog.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                loginDialog = null;
                UserPrefs.clearNeedRelogin(context);
                vipInfo = new MemberInfo(context);
                // After login a fresh MemberInfo is read. If the expiry time is not yet past,
                // payment is skipped with a toast and the dialog closes, reporting onOpened.
                if(vipInfo.getMemberExpireTime() >= System.currentTimeMillis()){
                    // 会员用户不能重复开通会员
                    Toast.makeText(context,"您已是尊贵的会员",Toast.LENGTH_SHORT).show();
                }else{
                    // 需要登录后直接启动支付的情况，跳转到支付流程
                    if(requestType == 1){
                        // Only requestType 1 goes on to pay. It returns early so this dialog stays
                        // open for the payment result.
                        startPay();
                        return;
                    }
                }
                dismiss();
                memberCallback.onOpened();
            }

            @Override
            public void onQuit() {
                loginDialog = null;
            }
        });
        // Dismissal by any route also drops the reference.
        loginDialog.setOnDismissListener(di -> onLoadingDismiss(di));
    }

    private void onLoadingDismiss(DialogInterface di) {
        loginDialog = null;
    }

    /**
     * 开始支付流程
     */
    private void startPay() {
        // Fallback amount used only when the goods list lacks the selected plan's item; with no
        // goods bean or list, no payment is requested.
        String price = "0.01";
        if(goodsBean != null && goodsBean.getGoodsList() != null){
            List<GoodsListBean.ResultBean> goodsList = goodsBean.getGoodsList();
            // 根据选择的商品类型获取对应的价格
            if(memberType == 1 && goodsList.size() > 1){
                price = goodsList.get(1).getPrice()+"";
            }else if(memberType == 2 && goodsList.size() > 2){
                price = goodsList.get(2).getPrice()+"";
            }else if(memberType == 3 && goodsList.size() > 0){
                price = goodsList.get(0).getPrice()+"";
            }
            // 待调起支付的数据
            PayHelper payHelper = new PayHelper((Activity)context);
            // The request reads its parameters from PayHelper's static fields, so all of them are
            // set before requestPay is called. The body joins the chosen method's label with the
            // price and 元.
            PayHelper.payType = payWay;
            PayHelper.userCode = AppConfigPrefs.getUserCode(context);
            PayHelper.amount = price;
            PayHelper.fromType = payMode;
            PayHelper.memberType = memberType;
            PayHelper.body = (payWay == 1 ? "微信支付" : "支付宝支付") + price + "元";
            PayHelper.requestPay(goodsBean,new PayHelper.PayCallback() {
                @Override
                public void onError(String error) {
                    String payFail = "payFail：" + error;
                    // A failed payment clears the stored order id through SPUtils, and the dialog
                    // stays open.
                    SPUtils.clearOrderId(context);
                }
                @Override
                public void onSuccess() {
                    dismiss();
                    //充值完成后，生成并保存一个临时会员
                    int memberType = PayHelper.memberType;
                    CommonUtil.setTempVipUserInfo(context,memberType);
                    memberCallback.onOpened();
                    Toast.makeText(((Activity)context),"恭喜您已成为尊贵的VIP会员",Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel() {
                }
            });

        }
    }

    /**
     * 初始化支付方式
     */
    private void initPayWays() {
        try {
            GoodsListBean.ResultData result = goodsBean.getResult();

            // Each method counts as open only when its flag equals 1.
            boolean isWxPay = result.getIsOpenWxPay() == 1;
            boolean isAliPay = result.getIsOpenAliPay() == 1;
            int defaultPayWay = result.getDefaultPayWay();

            // 简单兼容处理，默认优先级：微信支付1 支付宝支付2
            if (!isWxPay && !isAliPay) {
                // 两种支付都不可用
                isWxPay = true;
                isAliPay = true;
            }

            // If neither flag is on, both buttons are shown anyway. With both open, defaultPayWay
            // 2 selects method 2 and any other value selects method 1; with one open, that one is
            // selected.
            if (isWxPay && isAliPay) {
                payWay = defaultPayWay == 2 ? 2 : 1;
            } else if (isAliPay) {
                payWay = 2;
            } else {
                payWay = 1;
            }

            if (payWayContainer != null) {
                // 清空之前添加的视图
                payWayContainer.removeAllViews();

                // 创建包含间距的LayoutParams
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        CommonUtils.dpToPx(context,100),
                        CommonUtils.dpToPx(context,38));
                // Buttons are 100 by 38 dp. The first one added has no left margin and the second
                // gets 12 dp, so the selected method sits on the left.
                layoutParams.leftMargin = 0; // 第一个按钮不设置左间距

                int marginParams = CommonUtils.dpToPx(context, 12);
                LinearLayout.LayoutParams layoutParamsWithMargin = new LinearLayout.LayoutParams(
                        CommonUtils.dpToPx(context,100),
                        CommonUtils.dpToPx(context,38));
                layoutParamsWithMargin.leftMargin = marginParams; // 后续按钮设置左间距

                // The selected method's button is added first. A method that is not open is hidden
                // and never added to the container.
                if (payWay == 2) {
                    if (isAliPay){
                        // 支付宝默认优先
                        payAliLayout.setVisibility(View.VISIBLE);
                        payAliLayout.setLayoutParams(layoutParams);
                        payWayContainer.addView(payAliLayout);
                    } else {
                        payAliLayout.setVisibility(View.GONE);
                    }
                    if (isWxPay){
                        payWxLayout.setVisibility(View.VISIBLE);
                        // 如果支付宝已经添加，则为微信按钮设置带间距的布局参数
                        payWxLayout.setLayoutParams(isAliPay ? layoutParamsWithMargin : layoutParams);
                        payWayContainer.addView(payWxLayout);
                    } else {
                        payWxLayout.setVisibility(View.GONE);
                    }
                } else {
                    // 微信支付默认优先
                    if (isWxPay){
                        payWxLayout.setVisibility(View.VISIBLE);
                        payWxLayout.setLayoutParams(layoutParams);
                        payWayContainer.addView(payWxLayout);
                    } else {
                        payWxLayout.setVisibility(View.GONE);
                    }
                    if (isAliPay){
                        payAliLayout.setVisibility(View.VISIBLE);
                        // 如果微信已经添加，则为支付宝按钮设置带间距的布局参数
                        payAliLayout.setLayoutParams(isWxPay ? layoutParamsWithMargin : layoutParams);
                        payWayContainer.addView(payAliLayout);
                    } else {
                        payAliLayout.setVisibility(View.GONE);
                    }
                }
            }

            // 更新支付方式UI
            updatePayWayUi();
        } catch (Exception e) {
            // Errors such as a missing result or view end the method here with a printed stack
            // trace; payWay keeps whatever value it was given before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Stores the goods and refreshes only the payment buttons; card prices are filled by
     * refreshGoods.
     */
    public void setGoodsBean(GoodsListBean goodsBean) {
        this.goodsBean = goodsBean;
        updatePriceFromGoods();
    }

    /**
     * The host implements this: onQuit follows the close button, and onOpened follows a successful
     * payment or a login that ends the purchase flow.
     */
    public interface MemberCallback{
        void onQuit();
        void onOpened();
    }
}
