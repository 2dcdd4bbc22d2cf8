/*
 * Shows a bottom sheet for sharing either a web page or an image file. Its targets are the
 * "circle" and "wechat" shares through the WeChat SDK handle, the system chooser, and cancel. Both
 * entry points build the sheet the same way: a non-cancelable dialog, full display width and 212
 * dp high at the bottom, one shared layout, and a dark cover in night mode. The static dialog and
 * showing fields are shared by both methods and cleared by every button. Only the page variant
 * sets showing and clears it on detach, so a second page share is refused while one is open.
 */
package com.cy.browser.webui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.FileUriHelper;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.StatsReporter;
import com.tormetra.publiccode.view.BaseDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;

import org.adblockplus.libadblockplus.R;

public class ShareDialog {
    /**
     * The sheet on screen, or null. Set by both show methods and cleared by any button; for page
     * shares it is also cleared when the window detaches.
     */
    private static BaseDialog dialog;
    /**
     * Read only by showShareDialog, which returns early while a page sheet is up.
     */
    private static boolean showing = false;


    public static void showShareDialog(Activity context, String title, String url, Bitmap bitmap, IWXAPI api) {
        if (context == null || showing)
            return;
        // Without an API handle nothing is shown and no stats are reported.
        if (api == null) {
            return;
        }
        //上报数据
        StatsReporter.reportEventWithLabel(context, "browser_share", "dialog");
        // Links that contain the app's domain suffix are rewritten before sharing. The news host
        // becomes a fixed mirror host over http; other matching links have their domain swapped
        // and every https turned into http. Both patterns ignore case, and the first matches http
        // and https alike.
        String domainSuffix = BrowserUtils.getDomainSuffix();
        if (url != null && url.contains(domainSuffix)) {
            if (url.contains("news.portal-site.example")) {
                url = url.replaceAll("(?i)http(|s)://news.portal-site.example", "http://news.mirror-site.example");
            } else {
                url = url.replaceAll("(?i)portal-site.example", "backup-site.example")
                        .replaceAll("(?i)https://", "http://");
            }
        }
        if (TextUtils.isEmpty(url) || url.startsWith("file:///")) {
            title = "一款超好用的浏览器！快去下载吧~";
            url = "https://appgallery.huawei.com/app/APP_ID";
        }


        // Set before showing, and cleared by every button or when the sheet's window is removed
        // with its Activity, because the sheet cannot be cancelled any other way.
        showing = true;
        dialog = new BaseDialog(context, R.style.MyDialogStyle);
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        // shownDialog pins this sheet, so the detach listener clears the static field only if no
        // newer sheet has replaced it.
        final BaseDialog shownDialog = dialog;
        window.getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detach happens when the sheet closes or its Activity's window goes away;
                // resetting here keeps showing from blocking later shares.
                showing = false;
                if (dialog == shownDialog) {
                    dialog = null;
                }
            }
        });
        Display display = context.getWindowManager().getDefaultDisplay();
        // 设置宽度
        WindowManager.LayoutParams lp = window.getAttributes();

        // The width is the full display width (the 1.0 factor leaves it unchanged); the height is
        // a fixed 212 dp converted to pixels.
        lp.width = (int) (display.getWidth() * 1.0); // 宽度
        lp.height = BrowserUtils.dpToPx(212);

        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setContentView(2131558470);
        window.setWindowAnimations(R.style.mystyle); // 添加动画

        // 取消
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button cancels the sheet and resets both static fields before acting, so
                // the sheet is closed before any share or chooser starts.
                dialog.cancel();
                dialog = null;
                showing = false;
            }
        });

        // title and url were reassigned above, so final copies are made for the listeners to
        // capture.
        final String shareTitle = title;
        final String shareUrl = url;

        // 分享到朋友圈
        window.findViewById(R.id.tv_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog = null;
                showing = false;
                BrowserUtils.shareWebpageToWeChat("circle", shareTitle, bitmap, shareUrl, api, context);
                //上报数据
                StatsReporter.reportEventWithLabel(context, "browser_share", "circle");
            }
        });

        // 分享到微信
        window.findViewById(R.id.tv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog = null;
                showing = false;
                BrowserUtils.shareWebpageToWeChat("wechat", shareTitle, bitmap, shareUrl, api, context);
                //上报数据
                StatsReporter.reportEventWithLabel(context, "browser_share", "wechat");
            }
        });

        window.findViewById(R.id.tv_qita).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog = null;
                showing = false;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The plain-text body puts the title, the url and the "来自" app-name suffix on
                // separate lines, e.g. "Title\n<url>\n来自<app name>".
                intent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareUrl + "\n来自" + context.getString(com.qq.e.R.string.app_name));
                intent = Intent.createChooser(intent, "请选择您要分享的应用");
                CommonUtils.startActivitySafely(context, intent);

                //上报数据
                StatsReporter.reportEventWithLabel(context, "browser_share", "others");
            }
        });

        // Night mode is read from the "browser_model" preference, which defaults to "day". In
        // night mode a translucent dark view (alpha 0xB3, about 70%) covers the whole panel
        // instead of restyling its children.
        if ("night".equals(PreferenceManager.getDefaultSharedPreferences(context).getString("browser_model", "day"))) {
            ViewGroup container = window.findViewById(R.id.share_panel);
            FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            View coverView = new View(context);
            coverView.setBackgroundColor(Color.parseColor("#B3141416"));
            container.addView(coverView, contentLp);
        }
    }

    /**
     * Unlike the page variant, this neither checks nor sets showing on entry and adds no detach
     * listener; only its buttons reset the shared fields.
     */
    public static void showImageShareDialog(Activity context, String path, IWXAPI api) {
        if (api == null) {
            return;
        }

        dialog = new BaseDialog(context, R.style.MyDialogStyle);
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        Display display = context.getWindowManager().getDefaultDisplay();
        // 设置宽度
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = (int) (display.getWidth() * 1.0); // 宽度
        lp.height = BrowserUtils.dpToPx(212);

        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setContentView(2131558470);
        window.setWindowAnimations(R.style.mystyle); // 添加动画

        // 取消
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog = null;
                showing = false;
            }
        });

        // 分享到朋友圈
        window.findViewById(R.id.tv_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog = null;
                showing = false;
                BrowserUtils.shareImageToWeChat("circle", path, api, context);
            }
        });

        // 分享到微信
        window.findViewById(R.id.tv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog = null;
                showing = false;
                BrowserUtils.shareImageToWeChat("wechat", path, api, context);
            }
        });

        window.findViewById(R.id.tv_qita).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog = null;
                showing = false;
                // A missing file closes the sheet without sharing; any exception while building
                // the Uri, the intent or the chooser is swallowed.
                try {
                    File file = new File(path);
                    if (!file.exists()) {
                        return;
                    }
                    Uri uri = FileUriHelper.getUriForVersion(context, file);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("image/*");
                    intent = Intent.createChooser(intent, "请选择您要分享的应用");
                    CommonUtils.startActivitySafely(context, intent);
                } catch (Exception e) {
                }
            }
        });

        // The same night cover as the page sheet.
        if ("night".equals(PreferenceManager.getDefaultSharedPreferences(context).getString("browser_model", "day"))) {
            ViewGroup container = window.findViewById(R.id.share_panel);
            FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            View coverView = new View(context);
            coverView.setBackgroundColor(Color.parseColor("#B3141416"));
            container.addView(coverView, contentLp);
        }
    }
}
