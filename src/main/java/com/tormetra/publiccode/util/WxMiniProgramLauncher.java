/*
 * Launches WeChat mini programs through the WeChat open SDK from a lazily built singleton.
 * getInstance stores the context in a static field before touching InstanceHolder, so the first
 * call builds and registers the IWXAPI from that context, using the app id in
 * R.string.weixin_appid. Later calls only replace the context used for the toast.
 * launchMiniProgram checks that WeChat is installed, then sends a launch request for the release
 * version.
 */
package com.tormetra.publiccode.util;

import android.content.Context;
import android.widget.Toast;

import com.tormetra.publiccode.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxMiniProgramLauncher {

    public IWXAPI wxApi;

    // 局部静态内部类持有单例对象，保证线程安全的懒加载
    private static class InstanceHolder {
        private static final WxMiniProgramLauncher INSTANCE = new WxMiniProgramLauncher();
    }

    private static Context appContext;


    /**
     * 获取单例实例
     *
     * @return WxMiniProgramLauncher 实例
     */
    public static WxMiniProgramLauncher getInstance(Context context) {
        appContext = context;
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs once, when InstanceHolder is first loaded; it reads appContext, which getInstance has
     * just set.
     */
    private WxMiniProgramLauncher() {
        // 初始化微信api，对接微信小程序
        String msgId = appContext.getString(R.string.weixin_appid);
        wxApi = WXAPIFactory.createWXAPI(appContext, msgId);
        wxApi.registerApp(msgId);
    }

    /**
     * 跳转微信小程序，未安装微信时提示
     */
    public void launchMiniProgram(String originID, String path) {
        // Shows a toast and returns without sending anything when WeChat is not installed.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(appContext, "您的设备未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 原始ID
        req.userName = originID;
        req.path = path;
        // 0-正式版,1-体验版,2-开发版
        req.miniprogramType = 0;
        // 发送跳转请求
        wxApi.sendReq(req);
    }


}
