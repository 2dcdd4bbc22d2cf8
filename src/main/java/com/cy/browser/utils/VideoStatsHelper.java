/*
 * Decides on each request whether to show nothing, an interstitial or a reward video, and reports
 * the outcome through ResultCallback. loadAd reads member status and the stored config array to
 * choose a path. loadRewardVideo arms a 15-second timeout and falls back to an interstitial on
 * failure, on timeout or when the ad is not ready. Before showing an ad, awaitAdActivity opens a
 * 10-second window in which the lifecycle callbacks look for a resumed activity whose class
 * matches adPrefixes and add a skip bubble to it. Tapping the bubble finishes that activity and
 * reports through finishAd, which marks the callback pending so the later close event does not
 * report it a second time.
 */
package com.cy.browser.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.ClickLogUtils;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.InitUtil;
import com.tormetra.publiccode.util.StatsReporter;
import com.lanvanor.hidefilelibrary.payment.MemberInfo;

import java.util.Arrays;
import java.util.List;

import org.adblockplus.libadblockplus.R;

/**
 * Loads and shows TopOn reward video / interstitial ads.
 */
public class VideoStatsHelper {

    /**
     * Created on the first getInstance call; nothing in this class ever clears it.
     */
    private static VideoStatsHelper instance;
    private String TAG="adutilstest";

    /**
     * callback is the listener for the reward video in progress. finishAd copies it into
     * pendingCallback so that onRewardedVideoAdClosed can tell that the skip button already
     * reported this request.
     */
    private ResultCallback callback, pendingCallback;
    /**
     * rewardShown is set just before show and rewardGranted on onReward; finishAd needs both.
     * awaitingAdActivity stays true from awaitAdActivity until a match, expiry or resetState.
     * timedOut makes late load results be ignored.
     */
    private boolean rewardShown, rewardGranted, awaitingAdActivity, willAttachSkip,lifecycleRegistered,timedOut;

    /**
     * Matched with startsWith against the class name of each resumed activity. Both detection and
     * eligibility read this one list.
     */
    private final List<String> adPrefixes = Arrays.asList(
            "com.baidu.mobads.sdk.api.",      // Baidu SDK
            "com.qq.e.ads.",      // Tencent GDT
            "com.anythink.basead.ui."         // TopOn
    );

    /**
     * Posts the skip and timeout runnables on the main thread, the same thread that delivers the
     * lifecycle callbacks.
     */
    private final Handler mainHandler =new Handler(Looper.getMainLooper());
    private Runnable skipRunnable, timeoutRunnable;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * isStandard and adType are recomputed by every loadAd and read later by the load listeners.
     * They therefore reflect the most recent request.
     */
    private boolean isStandard=true;
    /**
     * Cached by loadAd. loadInterstitial reads index 8 or 11 from it for the placement id.
     */
    private String[] configArr;
    private int adType=1;
    /**
     * Non-null together with skipActivity only while a bubble is attached; removeSkipButton clears
     * both.
     */
    private View skipButton;

    /** Timeout for loading the reward video. */
    private static final long TIMEOUT=15_000L;
    /**
     * deadlineMs is an elapsedRealtime time after which a match is refused. skipDelayMs is the
     * wait before the bubble appears. Both are set by awaitAdActivity.
     */
    private long deadlineMs, skipDelayMs;
    private Activity skipActivity;

    private VideoStatsHelper(){
    }

    public static VideoStatsHelper getInstance(){
        if(instance==null){
            synchronized(VideoStatsHelper.class){
                if(instance==null)instance=new VideoStatsHelper();
            }
        }
        return instance;
    }

    /**
     * Example: the cooldown period is 86,400,000 ms. At install time plus 23 hours this returns
     * true, and at install time plus 25 hours it returns false.
     */
    public boolean isInCooldown(Context ctx) {
        long installTime = AppConfigPrefs.getInstallTime(ctx);
        long currentTime = System.currentTimeMillis();
        long cooldownPeriod =24L * 60 * 60 * 1000;
        // Check if current time is before the end of the cooldown period
        return (installTime + cooldownPeriod) > currentTime;
    }

    /**
     * Registers only once per process. Without this call no bubble can ever appear, because
     * scheduleSkip is reached only from onActivityResumed.
     */
    public void registerLifecycle(Application app){
        if(app==null||lifecycleRegistered)return;
        lifecycleCallbacks=new ActivityCallbacksAdapter(){
            @Override
            public void onActivityResumed(Activity activity){
                // Resume fires again each time the ad returns to the foreground.
                // shouldHookActivity clears awaitingAdActivity on the first match, so later
                // resumes do not schedule again.
                if(shouldHookActivity(activity)){
                    // An ad activity was detected; schedule the skip button.
                    scheduleSkip(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity){
            }

            @Override
            public void onActivityDestroyed(Activity activity){
                // clear state when the activity is destroyed
                if(activity==skipActivity){
                    removeSkipButton(activity);
                    resetState();
                }
            }
        };

        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        lifecycleRegistered=true;
    }

    /**
     * Gives empty bodies for the callbacks that are not needed, so the anonymous class only
     * overrides resumed, paused and destroyed.
     */
    private static abstract class ActivityCallbacksAdapter implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState){
        }

        @Override
        public void onActivityStarted(Activity activity){
        }

        @Override
        public void onActivityStopped(Activity activity){
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState){
        }
    }

    /**
     * Returns true only inside the wait window and only for the first activity with a matching
     * prefix. The deadline uses elapsedRealtime, so changes to the wall clock do not stretch or
     * shorten it.
     */
    private boolean shouldHookActivity(Activity activity){
        if(activity==null)return false;
        if(!awaitingAdActivity)return false;
        String clz=activity.getClass().getName();
        long now = SystemClock.elapsedRealtime();
        if(now>deadlineMs){
            resetState(); // waiting expired, give up
            return false;
        }
        // Match by known ad Activity package prefixes
        for(String prefix:adPrefixes){
            if(clz.startsWith(prefix)){
                // An ad Activity has been captured; stop waiting for further ones.
                awaitingAdActivity=false;
                // Decide whether the skip button will be shown
                willAttachSkip=isEligibleActivity(clz);
                return true;
            }
        }

        return false;
    }

    private boolean isEligibleActivity(String clz){
        if(TextUtils.isEmpty(clz))return false;
        for(String prefix:adPrefixes){
            if(clz.startsWith(prefix))return true;
        }
        return false;
    }

    /**
     * Every call in this class passes 0 to awaitAdActivity, so the immediate branch is the one
     * taken.
     */
    private void scheduleSkip(Activity host){
        if(host==null)return;
        if(!willAttachSkip)return;
        long delay=skipDelayMs;
        if(delay<=0L){
            attachSkipIfEligible(host);
            return;
        }

        // Display the skip button after a delay of delay milliseconds.
        skipRunnable=()->onSkipTimerFired(host);
        mainHandler.postDelayed(skipRunnable,delay);
    }

    private void attachSkipIfEligible(Activity host){
        if(!willAttachSkip)return;
        // Cleared before attaching, so a second trigger for the same match cannot add another
        // bubble.
        willAttachSkip=false;
        attachSkipButton(host);
    }

    private void onSkipTimerFired(Activity host){
        // A timer can fire after the ad has started finishing; in that case nothing is attached.
        // The reference is dropped either way.
        if(!host.isFinishing()){
            attachSkipIfEligible(host);
        }
        skipRunnable=null;
    }

    private void attachSkipButton(Activity host){
        if(host==null)return;
        String clz=host.getClass().getName();

        // Additional filtering: Only display the skip button in eligible advertising activities
        if(!isEligibleActivity(clz)){
            return;
        }
        FrameLayout root=null;
        // The bubble goes into the content FrameLayout of the ad's own window, so it draws over
        // the ad's views.
        if(host.getWindow()!=null){
            root=host.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if(root==null)return; // There is currently no root to which the skip button can be added


        // Remove previous skip button (if any)
        removeSkipButton(null);

        // Create Skip View: semi-transparent bubble, no icons
        final TextView tv=new TextView(host);
        tv.setText("跳过");
        tv.setTextColor(Color.parseColor("#EEEEEE"));
        tv.setTextSize(12f);
        tv.setTypeface(Typeface.DEFAULT);
        // Example: at a density of 3.0, 10 dp becomes (int)(30 + 0.5) = 30 px.
        int hPad=dpToPx(host,10);
        int vPad=dpToPx(host,5);
        tv.setPadding(hPad,vPad,hPad,vPad);


        // Rounded bubble background + subtle border
        GradientDrawable bg=new GradientDrawable();
        bg.setColor(Color.parseColor("#66000000")); // 40% translucent
        bg.setCornerRadius(dpToPx(host,18));
        bg.setStroke(dpToPx(host,1),Color.parseColor("#33FFFFFF"));
        tv.setBackground(bg);

        tv.setOnClickListener(v->onSkipButtonClick(host,v));


        // Location: bottom right, 15dp vertical margins
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Sits in the bottom end corner with zero horizontal margin, so it touches the end edge.
        lp.gravity=Gravity.BOTTOM|Gravity.END;
        lp.setMargins(
                dpToPx(host,0),
                dpToPx(host,15),
                dpToPx(host,0),
                dpToPx(host,15)
        );


        // Add Skip View to Root
        root.addView(tv,lp);
        // Recorded so that removeSkipButton and onActivityDestroyed can find the bubble and its
        // owner.
        skipButton=tv;
        skipActivity=host;
    }

    private void onSkipButtonClick(Activity host,View v){
        onSkipClicked(host);
    }

    private void onSkipClicked(Activity host){
        if(host==null)return;
        removeSkipButton(host);
        // The finally block runs finishAd even if finish throws, so the caller is always notified
        // after a tap.
        try{
            host.finish();
        }catch(Exception ignore){
        }finally{
            finishAd();
        }
    }

    private void removeSkipButton(Activity host){
        if(skipButton==null)return;

        // A non-null host that does not own the bubble leaves it in place.
        if(host!=null&&host!=skipActivity)return;
        ViewGroup p=(ViewGroup)skipButton.getParent();
        if(p!=null)p.removeView(skipButton);
        skipButton=null;
        skipActivity=null;
    }


    /**
     * Checks run in a fixed order: membership, then the splash counter, then the config, then
     * isStandard and routing. An unexpired member gets (true, false) at once and the counter is
     * not increased. If MemberInfo throws, the ad path continues.
     */
    public void loadAd(Context ctx,int adType,ResultCallback callback){
        try{
            MemberInfo memberInfo=new MemberInfo(ctx);
            if(memberInfo.getMemberExpireTime()>=System.currentTimeMillis()){
                notifyCallback(callback,true,false);
                return;
            }
        }catch(Throwable ignored){
            ignored.printStackTrace();
        }

        // The count is raised before it is read, so the first call sees 1 and the first five calls
        // satisfy splashCount <= 5.
        AppConfigPrefs.increaseSplashCount(ctx);
        String[] arr=configArr=AppConfigPrefs.getSplashScreenConfig(ctx);
        // Index 4 is read as a type string. A short or null array yields an empty string.
        final String adTypeStr=arr!=null&&arr.length>4?arr[4]:"";
        this.adType=adType;
        if(adType==1||adType==2){
            boolean remain=isInCooldown(ctx);
            long splashCount=AppConfigPrefs.getSplashCount(ctx);
            // Example: installed two days ago with a count of 6, isStandard is false; with a count
            // of 3 it is true.
            isStandard=remain||splashCount<=5L;

            if(isStandard){
                String umengChannel = CommonUtils.getUmengChannel(ctx);
                // For standard requests of type 1 or 2 on these two channel values, no ad is
                // loaded and the caller continues.
                if (umengChannel.equals("huawei") || umengChannel.equals("vivo")) {
                    notifyCallback(callback,true,false);
                    return;
                }
            }
        }else{
            isStandard=false;
        }

        int rewardVideoConfig;
        try{
            // Index 10 selects the routing. A missing or non-numeric value is treated as 0.
            rewardVideoConfig=(arr!=null&&arr.length>=11)?Integer.parseInt(arr[10]):0;
        }catch(Exception ignored){
            rewardVideoConfig=0;
        }

        if(rewardVideoConfig==0){
            // The callback fires right away with (true, false) and does not wait for the
            // interstitial to load or show.
            loadInterstitial(ctx);
            notifyCallback(callback,true,false);
            return;
        }

        if(rewardVideoConfig==2){
            loadRewardVideo(ctx,callback);
            return;
        }

        // Any other value, such as 1, gives a reward video only when adType is above 1 or the type
        // string is "3". Example: config 1, adType 1 and a type string of "2" load an
        // interstitial.
        if(adType>1||"3".equals(adTypeStr)){
            loadRewardVideo(ctx,callback);
            return;
        }

        // Otherwise load the interstitial ad.
        loadInterstitial(ctx);
        notifyCallback(callback,true,false);
    }

    public static String formatDuration(long ms){
        // Non-positive input returns all zeros. Example: 3,725,000 ms is 3725 s, which gives
        // 01:02:05. Hours do not wrap, so 100 hours gives "100:00:00".
        if(ms<=0L){
            return "00:00:00";
        }

        long totalS=ms/1000;
        long hour=totalS/3600;
        long m=(totalS%3600)/60;
        long s=totalS%60;
        return String.format("%02d:%02d:%02d",hour,m,s);
    }

    /**
     * Replaced by every loadInterstitial call. The listener reads this field, so it refers to the
     * newest instance.
     */
    ATInterstitial interstitialAd;
    private void loadInterstitial(Context outerContext) {
        try{
            String codeId;
            if (adType==1 && isStandard){
                // Index 11 needs a length of at least 12, and index 8 a length of at least 9.
                // Otherwise the placement id comes from string resources.
                if(configArr!=null&&configArr.length>=12){
                    codeId=configArr[11];
                }else{
                    codeId=outerContext.getString(R.string.topon_interstitialid);
                }
            }else{
                if(configArr!=null&&configArr.length>=9){
                    codeId=configArr[8];
                }else{
                    codeId=outerContext.getString(R.string.topon_fullscreenid);
                }
            }
            interstitialAd=new ATInterstitial(outerContext,codeId);

            interstitialAd.setAdListener(new ATInterstitialListener(){
                @Override
                public void onInterstitialAdLoaded(){
                    // The ad is shown as soon as it loads, so outerContext must be an Activity for
                    // the cast to succeed. The skip bubble is armed only for standard or type 1
                    // requests.
                    if (interstitialAd.isAdReady()){
                        if(isStandard || adType==1){
                            awaitAdActivity(0L);
                        }
                        interstitialAd.show((Activity) outerContext);
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError){
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    if (AppConfigPrefs.isRecordUserActionEnabled(outerContext)) {
                        InitUtil.recordAdAction(outerContext, 5);
                        // Clicks are logged only when recording of user actions is enabled.
                        HttpSender.send(outerContext, ClickLogUtils.getLogUrl(outerContext, "click")+"&adplatform=topon&adtype="+"开屏"+adType);
                    }
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity){
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity){
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {

                }

            });
            interstitialAd.load();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }
    /**
     * Reused while non-null. It is set to null on close, failure, timeout, skip and fallback, so
     * the next load builds a new instance with a new listener.
     */
    ATRewardVideoAd rewardVideoAd;
    // Load reward video
    private void loadRewardVideo(Context outerContext,ResultCallback callback){
        try{
            // Per-request flags are reset before loading so that values from an earlier ad cannot
            // leak into finishAd.
            this.callback=callback;
            pendingCallback=null;
            rewardShown=false;
            rewardGranted=false;

            if(rewardVideoAd==null){
                String id1=outerContext.getString(R.string.topon_rewardvideoid);
                rewardVideoAd=new ATRewardVideoAd(outerContext,id1);
                rewardVideoAd.setAdListener(new ATRewardVideoListener(){
                    // Belongs to this listener instance. Each new ad object gets a new listener,
                    // so it starts as false for every ad.
                    boolean rewarded=false;
                    // The user watched the ad and earned the reward.
                    @Override
                    public void onReward(ATAdInfo entity){
                        rewarded=true;
                        rewardGranted=true;
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo entity){
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo entityc){
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError,ATAdInfo entity){
                    }

                    // Report the ad click.
                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo entity){
                        if (AppConfigPrefs.isRecordUserActionEnabled(outerContext)) {
                            InitUtil.recordAdAction(outerContext, 5);
                            HttpSender.send(outerContext, ClickLogUtils.getLogUrl(outerContext, "click")+"&adplatform=topon&adtype="+"激励"+adType);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo entity){
                        cancelTimeout();

                        // Release the ad instance.
                        try{
                            rewardVideoAd=null;
                        }catch(Exception p){
                            p.printStackTrace();
                        }

                        // Already reported through the skip button -> ignore this close
                        if(callback==pendingCallback){
                            pendingCallback=null;
                            resetAdState(true);
                            return;
                        }

                        // Reads the field, not the captured parameter. notifyCallback ignores it
                        // if it is null.
                        notifyCallback(VideoStatsHelper.this.callback,rewarded,true);
                        StatsReporter.reportEvent(outerContext,"video_click",rewarded?"rewardYes":"rewardNo");
                        resetAdState(true);
                        pendingCallback=null;
                    }

                    @Override
                    public void onRewardedVideoAdLoaded(){
                        // After a timeout the fallback has already run, so a late load is dropped
                        // rather than shown on top of it.
                        if(timedOut){
                            return;//No further action is taken.
                        }
                        // -------- Mark loading complete, cancel timeout --------
                        cancelTimeout();
                        try{
                            if(rewardVideoAd!=null&&rewardVideoAd.isAdReady()){
                                if(isStandard||adType==1){
                                    awaitAdActivity(0L);
                                }
                                rewardShown=true;
                                rewardVideoAd.show((Activity)outerContext);

                            }else{
                                // A loaded but unready ad takes the same fallback as a failure: an
                                // interstitial is loaded and the caller continues with (true,
                                // false).
                                rewardVideoAd=null;
                                loadInterstitial(outerContext);
                                notifyCallback(VideoStatsHelper.this.callback,true,false);
                                resetAdState(true);
                            }
                        }catch(Exception ignored){
                            rewardVideoAd=null;
                            loadInterstitial(outerContext);
                            notifyCallback(VideoStatsHelper.this.callback,true,false);
                            resetAdState(true);
                        }
                    }

                    // video load failed
                    @Override
                    public void onRewardedVideoAdFailed(AdError adError){
                        // Timeout already fired -> discard the late load failure
                        if(timedOut){
                            return;
                        }
                        cancelTimeout();
                        rewardVideoAd=null;
                        reportFailure(outerContext,callback,"onRewardedVideoAdFailed:"+adError.getFullErrorInfo());
                    }
                });
            }

            // The timeout is armed before load, so a load that never reports falls back after 15
            // seconds.
            scheduleTimeout(outerContext,callback);
            rewardVideoAd.load();
        }catch(Throwable ignored){
            // Any exception during setup or load takes the same fallback as a load failure.
            loadInterstitial(outerContext);
            notifyCallback(callback,true,false);
            resetAdState(true);
        }
    }

    private void scheduleTimeout(Context ctx,ResultCallback callback){
        // Any earlier timer is removed and timedOut is reset, so only the latest request can time
        // out.
        cancelTimeout();
        timedOut=false;
        timeoutRunnable=()->onTimeout(ctx,callback);
        mainHandler.postDelayed(timeoutRunnable,TIMEOUT);
    }

    private void cancelTimeout(){
        if(timeoutRunnable!=null){
            mainHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable=null;
        }
    }

    private void onTimeout(Context ctx,ResultCallback cb){
        // timedOut is set first so that later load or fail events from the SDK return early.
        timedOut=true;
        rewardVideoAd=null;
        reportFailure(ctx,cb,"timeout");
    }

    private void awaitAdActivity(long delay){
        awaitingAdActivity=true;
        // Matching must happen within 10 seconds. A negative delay is clamped to 0.
        deadlineMs=SystemClock.elapsedRealtime()+10_000L;
        skipDelayMs=Math.max(0L,delay);
    }

    private void finishAd(){
        cancelTimeout();
        pendingCallback=callback;
        // Example: a tap before onReward gives (false, false), and a tap after the reward was
        // granted gives (true, true).
        boolean canContinue = rewardShown && rewardGranted;
        notifyCallback(callback,canContinue,canContinue);
        // The value false keeps pendingCallback, which the later close event needs to recognize
        // the skip.
        resetAdState(false);
        try{
            rewardVideoAd=null;
        }catch(Exception ignore){
        }
    }


    private void reportFailure(Context ctx,ResultCallback callback,String reason){
        // The fallback loads an interstitial and tells the caller to continue with isLoad false.
        loadInterstitial(ctx);
        notifyCallback(callback,true,false);
        resetAdState(true);
    }

    /**
     * finishAd is the only caller that passes false.
     */
    private void resetAdState(boolean clearPendingCb){
        callback=null;
        rewardShown=rewardGranted=false;
        if(clearPendingCb)pendingCallback=null;
    }

    /**
     * Clears only skip-detection state; the ad and callback fields are left untouched.
     */
    private void resetState(){
        awaitingAdActivity=false;
        willAttachSkip=false;
        skipDelayMs=0L;
        if(skipRunnable!=null){
            mainHandler.removeCallbacks(skipRunnable);
            skipRunnable=null;
        }
    }

    public void notifyCallback(ResultCallback callback,boolean canContinue,boolean isLoad){
        if(callback!=null){
            callback.onResult(canContinue,isLoad);
        }
    }

    private int dpToPx(Context ctx,float dp){
        // Without a context the dp value is returned truncated. Otherwise it is rounded to the
        // nearest pixel.
        if(ctx==null)return (int)dp;
        float d=ctx.getResources().getDisplayMetrics().density;
        return (int)(dp*d+0.5f);
    }

    /**
     * isLoad is true only from the close event or from a tap after the reward was granted, that
     * is, only when a reward video was actually shown.
     */
    public interface ResultCallback{
        /**
         * @param canContinue  true=可以继续（已打开/或放行），false=保留在当前页
         */
        void onResult(boolean canContinue,boolean isLoad);
    }

}
