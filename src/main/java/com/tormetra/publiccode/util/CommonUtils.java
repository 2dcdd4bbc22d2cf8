package com.tormetra.publiccode.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import androidx.core.content.FileProvider;

import com.tormetra.publiccode.R;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.view.MenuDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtils {
    public static String userAgent;
    private static String userAgentInfo;
    private static MenuDialog dialog;
    public static String crossDomainIframeScript = "var iframeObj = document.querySelectorAll(\"iframe\");\n" +
            "    for (var i = 0; i < iframeObj.length; i++) {\n" +
            "        if (iframeObj[i].offsetHeight > 0) {\n" +
            "            buildCrossDomainIframe(iframeObj[i].src, true);\n" +
            "        }\n" +
            "    }\n" +
            "    var videoObj = document.querySelectorAll(\"video\");\n" +
            "    for (var i = 0; i < videoObj.length; i++) {\n" +
            "        buildCrossDomainIframe(document.URL, false);\n" +
            "    }\n" +
            "    function buildCrossDomainIframe(mySrc, isIframe) {\n" +
            "        var myIframeTag = isIframe ? \"myiframeplaybycrossdomain\" : \"myvideoplaybycrossdomain\";\n" +
            "        var myObj = document.querySelectorAll(\".\" + myIframeTag);\n" +
            "        for (var i = 0; i < myObj.length; i++) {\n" +
            "            if (myObj[i].src == mySrc + myIframeTag) {\n" +
            "                return;\n" +
            "            }\n" +
            "        }\n" +
            "        var obj = document.createElement(\"iframe\");\n" +
            "        obj.src = mySrc + myIframeTag;\n" +
            "        obj.className = myIframeTag;\n" +
            "        obj.style.display = \"none\";\n" +
            "        document.body.appendChild(obj);\n" +
            "    }";
    public static String logUrl = "https://log.analytics-host.example:8082/";
    public static String videoSiteDomains = "baidu.com,youku.com,iqiyi.com,bilibili.com,sohu.com,qq.com,mgtv.com,cntv.cn,cctv.com,.le.com,pptv.com,baofeng.com";
    public static String translateScript = "function openTranslate() {\n" +
            "    if (window.aTansElement)\n" +
            "        try {\n" +
            "            window.aTansElement.dispose(), window.aTansElement = void 0\n" +
            "        } catch (e) {}\n" +
            "    var t = \"google_translate_element\",\n" +
            "        e = document.getElementById(t);\n" +
            "    e && e.parentNode && e.parentNode.removeChild(e);\n" +
            "    var o = document.createElement(\"div\");\n" +
            "    o.id = t, document.documentElement.appendChild(o);\n" +
            "    var n = \"googleTranslateElementInit\";\n" +
            "    window[n] = function() {\n" +
            "        var e = new window.google.translate.TranslateElement({\n" +
            "            pageLanguage: \"auto\",\n" +
            "            includedLanguages: \"zh-CN,zh-TW,en,ja,ru,de,pt,es,fr,hi,ko,it,th,vi,ar,az,be,bn,cs,hr,hu,in,pl,sl,tr,uk\"\n" +
            "        }, t);\n" +
            "        window.aTansElement = e, setTimeout(function() {\n" +
            "            e.showBanner(!0)\n" +
            "        }, 100)\n" +
            "    };\n" +
            "    var a = \"google_trans_id_a\",\n" +
            "        r = document.getElementById(a);\n" +
            "    r && r.parentNode && r.parentNode.removeChild(r), (r = document.createElement(\"script\")).id = a, r.async = !0, r.parentNode || (document.head ? document.head : document.documentElement).appendChild(r), r.src = \"//translate.google.cn/translate_a/element.js?cb=\" + n, r.onerror = function() {}\n" +
            "}\n" +
            "openTranslate();";
    private static int adbEnabledCache = -1;
    public static String videoMaskScript = "var theIntervalCount = 0;\n" +
            "    var isVideoTag = false;\n" +
            "    var theInterval = setInterval(function () {\n" +
            "        var videoObj = document.querySelectorAll(\"video\");\n" +
            "        if (videoObj.length == 0) {\n" +
            "            videoObj = document.querySelectorAll(\"iframe\");\n" +
            "        } else {\n" +
            "            isVideoTag = true;\n" +
            "        }\n" +
            "        if (videoObj.length == 0 && theIntervalCount < 10) {\n" +
            "            theIntervalCount++;\n" +
            "        } else {\n" +
            "            clearInterval(theInterval);\n" +
            "            setTimeout(function () {\n" +
            "                var currObj;\n" +
            "                for (var i = 0; i < videoObj.length; i++) {\n" +
            "                    if (videoObj[i].offsetHeight > 0 || videoObj.length == 1) {\n" +
            "                        currObj = videoObj[i];\n" +
            "                        i = videoObj.length;\n" +
            "                    }\n" +
            "                }\n" +
            "                if (isVideoTag) { currObj.pause(); }\n" +
            "                bulidMask(currObj);\n" +
            "            }, isVideoTag ? 1000 : 0);\n" +
            "        }\n" +
            "    }, 50);\n" +
            "    function resumeAllVideo() {\n" +
            "        document.querySelector(\"#videomaskdiv\").style.visibility = \"hidden\";\n" +
            "    }\n" +
            "    function bulidMask(videoObj) {\n" +
            "        var theWidth = videoObj.offsetWidth;\n" +
            "        var theHeight = videoObj.offsetHeight;\n" +
            "        if (theWidth < 10 || theHeight < 10) {\n" +
            "            theWidth = document.body.offsetWidth;\n" +
            "            theHeight = theWidth * 9 / 16;\n" +
            "        }\n" +
            "        if (!document.querySelector(\"#videomaskdiv\")) {\n" +
            "            var maskdiv = document.createElement(\"div\");\n" +
            "            maskdiv.setAttribute(\"id\", \"videomaskdiv\");\n" +
            "            maskdiv.setAttribute(\"style\", \"position:absolute;width:\" + theWidth + \"px;height:\" + theHeight + \"px;top:\" + videoObj.offsetTop + \"px;z-index:99999;background:#ff0000;opacity:.0;\");\n" +
            "            maskdiv.addEventListener(\"click\", function (e) { toApp.clickWebToPlayVideo(document.URL);e.stopPropagation(); });\n" +
            "            videoObj.parentNode.insertBefore(maskdiv, videoObj);\n" +
            "            if (maskdiv.parentNode.style.display == \"none\") {\n" +
            "                maskdiv.parentNode.style.display = \"\";\n" +
            "            }\n" +
            "        } else { if (document.querySelector(\"#videomaskdiv\").style.visibility != \"visible\") { document.querySelector(\"#videomaskdiv\").style.visibility = \"visible\"; } }\n" +
            "    }";
    public static String removeIframeScript = "try{resumeAllVideo();}catch(e){}try{removeMyIframe();\n" +
            "    removeMyIframeByIframe();\n" +
            "    function removeMyIframe(objDocument) {\n" +
            "        var myObj;\n" +
            "        if (objDocument) {\n" +
            "            myObj = objDocument.querySelectorAll(\".myiframeplaybycrossdomain\");\n" +
            "        } else {\n" +
            "            myObj = document.querySelectorAll(\".myvideoplaybycrossdomain,.myiframeplaybycrossdomain\");\n" +
            "        }\n" +
            "        for (var i = 0; i < myObj.length; i++) {\n" +
            "            myObj[i].parentNode.removeChild(myObj[i]);\n" +
            "        }\n" +
            "    }\n" +
            "    function removeMyIframeByIframe() {\n" +
            "        for (var i = 0; i < window.frames.length; i++) {\n" +
            "            try {\n" +
            "                var href = window.frames[i].location.href;\n" +
            "                if (href.indexOf(\"myiframeplaybycrossdomain\") == -1 && href != \"about:blank\") {\n" +
            "                    removeMyIframe(window.frames[i].document);\n" +
            "                }\n" +
            "            } catch (e) { }\n" +
            "        }\n" +
            "    }}catch(e){}";
    static Handler dismissHandler;

    public static String randomDigits(int count) {
        String digits = "";
        for (int i = 0; i < count; i++) {
            digits += String.valueOf((int) (Math.random() * 10));
        }
        return digits;
    }

    public static boolean hasLocalMarkerFile(Context context) {
        return new File(context.getExternalFilesDir("") + File.separator + com.cy.browser.utils.PathConfig.folderName).exists();
    }

    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            String agent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    agent = WebSettings.getDefaultUserAgent(context);
                } catch (Exception ex) {
                    agent = System.getProperty("http.agent");
                }
            } else {
                agent = System.getProperty("http.agent");
            }
            StringBuffer stringBuffer = new StringBuffer();
            int length = agent.length();
            for (int i = 0; i < length; i++) {
                char charAt = agent.charAt(i);
                if (charAt <= 31 || charAt >= 127) {
                    stringBuffer.append(String.format("\\u%04x", Integer.valueOf(charAt)));
                } else {
                    stringBuffer.append(charAt);
                }
            }
            userAgent = stringBuffer.toString();
        }
        return userAgent;
    }

    public static int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }

    public static boolean hasDeviceMarker(Context context) {
        return isNetworkRestricted(context) || hasDownloadMarker(context);
    }

    public static boolean isDebugEnvironment(Context context) {
        return CommonUtils.isAdbBlocked(context, true);
    }

    public static String getHostFromUrl(String url) {
        String fallback = "";
        try {
            return url.replaceAll("(?i)http(|s)://", "").split("/")[0];
        } catch (Exception unused) {
            return fallback;
        }
    }

    public static boolean writeStringToFile(String path, String content) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            } else {
                file.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content.getBytes());
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String buildUserAgent(Context context) {
        String suffix = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            String pkg = context.getPackageName();
            String chName = pkg.substring(pkg.lastIndexOf(".") + 1);
            suffix = ";haowangzhi;" + chName + " " + versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.116 Safari/537.36;pcua" + suffix;
    }

    public static void showDialog(Activity activity, String title, String message, int style) {
        MenuDialog.DialogBuilder builder = new MenuDialog.DialogBuilder(activity);
        builder.setStyle(style);
        builder.setTitle(title);
        builder.setMessage(message);
        dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissHandler != null) {
                    dismissHandler.removeCallbacksAndMessages(null);
                    dismissHandler = null;
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dismissHandler != null) {
                    dismissHandler.removeCallbacksAndMessages(null);
                    dismissHandler = null;
                }
            }
        });
        dismissHandler = new Handler();
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) { return; }
                dialog.dismiss();
            }
        }, 1000 * 10);
    }

    /**
     * 判断字符串中是否包含符号
     *
     * @param string
     * @return true是，false否
     */
    public static boolean containsSpecialChar(String string) {
        try {
            String regEx = "\\s*|\t*|\r*|\n*";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(string);
            string = m.replaceAll("");
            regEx = "\\p{P}";
            p = Pattern.compile(regEx);
            m = p.matcher(string);
            string = m.replaceAll("").trim();
            char retar[] = string.toCharArray();
            for (int i = (retar != null ? retar.length : 0); --i >= 0; ) {
                if (!Character.isLetterOrDigit(retar[i]) && !("" + retar[i]).matches("[\u4e00-\u9fa5]+")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getAppLabel(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int pLabelRes = pInfo.applicationInfo.labelRes;
            return context.getResources().getString(pLabelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the Wi-Fi MAC address from the WifiManager.
     *
     * @param context App context
     * @return the mac address, or an empty string when it is not available.
     */
    private static String getWifiMacAddress(Context context) {
        try {
            String macAddress = "";
            WifiManager wifiService = null;
            WifiInfo wifiInfo = null;
            wifiService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiService.getConnectionInfo();
            if (!TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                macAddress = wifiInfo.getMacAddress();
            }
            return macAddress;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static WebResourceResponse loadAssetResponse(Context context, String type, String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            return new WebResourceResponse(type, "UTF-8", inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean hasDownloadMarker(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + com.cy.browser.utils.PathConfig.folderName + File.separator + context.getPackageName()).exists();
    }

    public static boolean hasExternalMarker(Context context) {
        return new File(Environment.getExternalStorageDirectory() + File.separator + com.cy.browser.utils.PathConfig.folderName + File.separator + context.getPackageName()).exists();
    }

    public static boolean shouldRunForConfig(Context context, String[] spls) {
        try {
            if (spls[4].equals("3")) {
                return false;
            } else if (spls[4].equals("4")) {
                if (!CommonUtils.isUrlInWhitelist(context)) {
                    return spls[5].equals("2");
                } else {
                    return CommonUtils.shouldShowAd(context);
                }
            } else if (spls[4].equals("99") || spls[4].equals("5")) {
                return true;
            }
            String umengChannel = CommonUtils.getUmengChannel(context);
            boolean isUniversalChannel = umengChannel.equals("huawei") || umengChannel.equals("xiaomi") || umengChannel.equals("oppo") || umengChannel.equals("vivo");
            if (isUniversalChannel) {
                String functionConfig = "";
                switch (umengChannel) {
                    case "huawei":
                        functionConfig = spls[0];
                        break;
                    case "xiaomi":
                        functionConfig = spls[1];
                        break;
                    case "oppo":
                        functionConfig = spls[2];
                        break;
                    case "vivo":
                        functionConfig = spls[3];
                        break;
                }
                if (functionConfig.equals("2")) {
                    return CommonUtils.shouldShowAd(context);
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private static String swapChars(String content, int p1, int p2) {
        char char1 = content.charAt(p1);
        char char2 = content.charAt(p2);
        return content.substring(0, p1) + char2 + content.substring(p1 + 1, p2) + char1 + content.substring(p2 + 1);
    }

    public static boolean isVideoSite(Context context, String url) {
        String host = getHostFromUrl(url);
        String[] domains = (videoSiteDomains + "," + AppConfigPrefs.getAvideoWhiteDomain(context)).split(",");
        for (String domain : domains) {
            if (host.endsWith(domain)) {
                return true;
            }
        }
        return false;
    }

    public static String decodeConfigString(String content) {
        if (content == null || content.length() == 0) { return ""; }
        content = decodeString(content, 9, 12, 7, 17, 18, 20);
        content = decodeString(content, 1, 8, 3, 5, 4, 13);
        return content;
    }

    public static String getUmengChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isStrongPassword(String text) {
        int index = 0;
        boolean hasDigit = false;
        boolean hasLetter = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                if (Character.isDigit(c)) {
                    hasDigit = true;
                }
                if (Character.isLowerCase(c) || Character.isUpperCase(c)) {
                    hasLetter = true;
                }
                index++;
                if (index >= 10 && hasDigit && hasLetter) { return true; }
            } else {
                index = 0;
                hasDigit = false;
                hasLetter = false;
            }
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId2(Context context) {
        String localImei = AppConfigPrefs.getLocalImei(context);
        if (localImei == null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                localImei = tm.getDeviceId();
            } catch (Exception e) {
            }
            if (localImei == null) {
                localImei = "";
            }
            AppConfigPrefs.setLocalImei(context, localImei);
        }
        return localImei;
    }

    public static void startActivitySafely(Context context, Intent intent1) {
        try {
            context.startActivity(intent1);
        } catch (Exception e2) {
            try {
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    public static String getAndroidId(Context context) {
        String androidId = AppConfigPrefs.getLocalAndroid(context);
        if (androidId == null) {
            try {
                androidId = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
            if (androidId == null) { androidId = ""; }
            AppConfigPrefs.setLocalAndroid(context, androidId);
        }
        return androidId;
    }

    public static String unescapeUnicode(String input) {
        StringBuffer sb = new StringBuffer();
        sb.ensureCapacity(input.length());
        int lastPos = 0, pos = 0;
        char ch;
        while (lastPos < input.length()) {
            pos = input.indexOf("%", lastPos);
            if (pos == lastPos) {
                if (input.charAt(pos + 1) == 'u') {
                    ch = (char) Integer.parseInt(input.substring(pos + 2, pos + 6), 16);
                    sb.append(ch);
                    lastPos = pos + 6;
                } else {
                    ch = (char) Integer.parseInt(input.substring(pos + 1, pos + 3), 16);
                    sb.append(ch);
                    lastPos = pos + 3;
                }
            } else {
                if (pos == -1) {
                    sb.append(input.substring(lastPos));
                    lastPos = input.length();
                } else {
                    sb.append(input.substring(lastPos, pos));
                    lastPos = pos;
                }
            }
        }
        return sb.toString();
    }

    public static void sendEventWithValue(Context context, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            StatsReporter.reportEvent(context, key);
        } else {
            StatsReporter.reportEventWithLabel(context, key, value);
        }
    }

    public static void sendEvent(Context context, String key) {
        sendEventWithValue(context, key, "");
    }

    public static boolean isAdbBlocked(Context context, boolean isCheckUserAgent) {
        if (CommonUtils.getUmengChannel(context).equals("none")) { return false; }
        if (adbEnabledCache == -1) {
            try {
                int enabled = android.provider.Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Global.ADB_ENABLED, 0);
                adbEnabledCache = (enabled > 0) ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (adbEnabledCache != 1 && isCheckUserAgent) {
            String userAgent;
            try {
                userAgent = CommonUtils.getUserAgent(context);
                if (userAgent.contains("Springer813")) {
                    adbEnabledCache = 1;
                } else if (AppConfigPrefs.getSplashScreenConfig(context)[4].equals("5")) {
                    adbEnabledCache = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (adbEnabledCache == 1);
    }

    private static String getMimeType(String url) {
        String type = "*/*";
        if (url.endsWith(".apk")) { // android
            type = "application/vnd.android.package-archive";
        } else if (url.endsWith(".txt")) {
            type = "text/plain";
        } else if (url.endsWith(".rar")) {
            type = "application/x-rar-compressed";
        } else if (url.endsWith(".zip")) {
            type = "application/zip";
        } else if (url.endsWith(".pdf")) {
            type = "application/pdf";
        } else if (url.endsWith(".doc") || url.endsWith(".docx")) { // word
            type = "application/msword";
        } else if (url.endsWith(".xls") || url.endsWith(".xlsx")) { // excel
            type = "application/vnd.ms-excel";
        } else if (url.endsWith(".ppt") || url.endsWith(".pptx")) { // ppt
            type = "application/vnd.ms-powerpoint";
        } else if (url.endsWith(".mp3")) { // mp3
            type = "audio/x-mpeg";
        } else if (url.endsWith(".wma")) { // wma
            type = "audio/x-ms-wma";
        } else if (url.endsWith(".rm") || url.endsWith(".rmvb")) {
            type = "audio/x-pn-realaudio";
        } else if (url.endsWith(".avi")) {
            type = "video/x-msvideo";
        } else if (url.endsWith(".mp4")) {
            type = "video/mp4";
        } else if (url.endsWith(".3gp")) {
            type = "video/3gpp";
        } else if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".jpeg") || url.endsWith(".gif")) {
            type = "image/*";
        }
        return type;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Computes the MD5 of a file as a hex string.
     *
     * @param file
     * @return the hex digest, or an empty string on failure
     */
    public static String getFileMd5(File file) {
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    public static String getVersionName(Context context) {
        String pkName = context.getPackageName();
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "none";
        }
        return versionName;
    }

    public static boolean isUrlInWhitelist(Context context) {
        try {
            String cityFromLocalSave = AppConfigPrefs.getCurrentCity(context);
            if (!cityFromLocalSave.equals("")) {
                String regex = "(" + AppConfigPrefs.getNoLocationCities(context) + ")";
                Pattern cityRegex = Pattern.compile(regex);
                Matcher cityMatcher = cityRegex.matcher(cityFromLocalSave);
                return cityMatcher.find();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean isHuaweiChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("UMENG_CHANNEL").equals("huawei");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static void setStatusBarStyle(Activity activity, int statusBarType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String browserModel = PreferenceManager.getDefaultSharedPreferences(activity).getString("browser_model", "day");
            if (browserModel.equals("night")) {
                StatusBarUtil.setStatusBarColor(activity, 0xFF0F1217, false);
            } else {
                int color = getStatusBarColor(statusBarType, activity);
                StatusBarUtil.setStatusBarColor(activity, color, !(statusBarType == 3 || statusBarType == 1));
            }
        }
    }

    public static String rewriteSearchUrl(Context context, String url) {
        if (url == null) { return ""; }
        if (url.startsWith("https://ai.m.taobao.com/")) {
            String taobaoUrl = AppConfigPrefs.getStringValue(context, "spitaobaourl", "");
            url = !taobaoUrl.equals("") ? taobaoUrl : url;
        } else if (url.endsWith("deviceid=")) {
            url += CommonUtils.getDeviceUniqueId(context);
        } else if (AppConfigPrefs.isWyBlack(context) || AppConfigPrefs.getDeviceStateCode(context).equals("1")) {
            // strip the "from"/"pid"/"bid" tracking values from search URLs
            Pattern pattern = Pattern.compile("://m.baidu.com([\\s\\S]*?)from=([\\s\\S]*?)($|&|/)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                String fromId = matcher.group(2);
                if (!TextUtils.isEmpty(fromId)) { return url.replace("=" + fromId, "="); }
            }
            pattern = Pattern.compile("://wap.sogou.com([\\s\\S]*?)(p|b)id=([\\s\\S]*?)($|&)", Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(url);
            if (matcher.find()) {
                String fromId = matcher.group(3);
                if (!TextUtils.isEmpty(fromId)) { return url.replace("=" + fromId, "="); }
            }
        } else if (url.endsWith("baidu.com") || url.endsWith("baidu.com/")) {
            url = AppConfigPrefs.getStringValue(context, "baidusearchurl", url);
        }
        return url;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static void applyConfig(Context context, JSONObject json) {
        AppConfigPrefs.setGxbVersion(context, json.optString("gxbversion"));
        AppConfigPrefs.setNovelTranscodeRegexExt(context, json.optString("noveltranscoderegexext"));
        AppConfigPrefs.setNovelTranscodeAdConfig(context, json.optString("noveltranscodeadconfig"));
        AppConfigPrefs.setSplashAdConfig(context, json.optString("splashconfig"));
        AppConfigPrefs.setSplashAdConfig2(context, json.optString("splashconfig2"));
        AppConfigPrefs.setSplashAdConfig3(context, json.optString("splashconfig3"));
        AppConfigPrefs.setSplashAdConfig4(context, json.optString("splashconfig4"));
        AppConfigPrefs.setMessageAdConfig(context, json.optString("messageconfig"));
        AppConfigPrefs.setNewsIsShowConfig(context, json.optString("newsconfig"));
        AppConfigPrefs.setNewsMessageAdConfig(context, json.optString("newsmessageconfig"));
        AppConfigPrefs.setShareAppTextConfig(context, json.optString("shareapptext"));
        AppConfigPrefs.setFeedbackUrl(context, json.optString("feedbackurl"));
        AppConfigPrefs.setRewardAdConfig(context, json.optString("rewardadconfig"));
        AppConfigPrefs.setMiniProgramConfig(context, json.optString("miniprogramconfig"));
        AppConfigPrefs.setHwCommentRule(context, json.optString("commentrule"));
        AppConfigPrefs.setRecordUserAction(context, json.optString("recorduseraction"));
        InitUtil.setUserActionConfig(context, json.optString("useractionconfig"));
        AppConfigPrefs.setSplash2Interval(context, json.optInt("splash2Interval", 5));
        AppConfigPrefs.setInjectYljs(context, json.optString("injectyljs"));
        AppConfigPrefs.setBaiduSearchKeywordFilterConfig(context, json.optString("baidusearchkeywordfilter"));
        AppConfigPrefs.setAvideoWhiteDomain(context, json.optString("whitedomain"));
        AppConfigPrefs.setScc(context, json.optString("scc"));
        AppConfigPrefs.setNovelAndVideoAdConfig(context, json.optString("novelandvideoadconfig"));
        AppConfigPrefs.setUserPayLogin(context, json.optInt("userPayLogin", 1) == 1);
    }

    public static String getMacAddress2(Context context) {
        String localMacAddress = AppConfigPrefs.getLocalMacAddress(context);
        if (localMacAddress == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                localMacAddress = getWifiMacAddress(context);
            } else {
                localMacAddress = getWlanMacAddress();
            }
            if (localMacAddress == null) { localMacAddress = ""; }
            AppConfigPrefs.setLocalMacAddress(context, localMacAddress);
        }
        return localMacAddress;
    }

    private static String getWlanMacAddress() {
        String strMac = "";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) { continue; }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) { return ""; }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) { res1.append(String.format("%02X:", b)); }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                strMac = res1.toString();
                if (TextUtils.isEmpty(strMac)) { strMac = ""; }
                return strMac;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean shouldShowAd(Context context) {
        return !(AppConfigPrefs.getSplashCount(context) >= 3 && AppConfigPrefs.getInstallTime(context) + 2 * 3600 * 1000 <= System.currentTimeMillis());
    }

    public static int dpToPx(Context ctx, int dip) {
        return (int) (dip * ctx.getResources().getDisplayMetrics().density + (dip >= 0 ? 1 : -1) * 0.5f);
    }

    public static boolean isNetworkRestricted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return AppConfigPrefs.getAndroid11UserType(context) == 0;
        }
        return false;
    }

    private static int getStatusBarColor(int statusBarType, Activity activity) {
        int statusBarColor = 0xFF000000;
        if (statusBarType == 1) {
            statusBarColor = 0xFF11141A;
        } else {
            statusBarColor = 0xFFFFFFFF;
        }
        if (statusBarType == 2) {
            statusBarColor = activity.getResources().getColor(R.color.main_back);
        }
        if (statusBarType == 3) {
            statusBarColor = activity.getResources().getColor(R.color.black);
        }
        return statusBarColor;
    }

    public static String getHuaweiUserAgent(Context context) {
        String suffix = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            String pkg = context.getPackageName();
            String chName = pkg.substring(pkg.lastIndexOf(".") + 1);
            suffix = ";(HUAWEI);haowangzhi;" + chName + " " + versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String userAgent = getUserAgent(context);
            return userAgent + suffix;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Mozilla/5.0 (Linux; U; Android 4.3; en-us; SM-N900T Build/JSS15J) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30" + suffix;
    }

    // swaps the characters at each pair of 1-based positions, then Base64-decodes the result
    private static String decodeString(String content, int... pos) {
        try {
            for (int i = 0; i < pos.length; i += 2) {
                content = swapChars(content, pos[i] - 1, pos[i + 1] - 1);
            }
            return new String(Base64Util.decode(content));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean needsTranslate(Context context) {
        if (!AppConfigPrefs.isReviewApproved(context)) {
            return false;
        } else {
            try {
                boolean isRestricted = !AppConfigPrefs.getRecordUserAction(context).equals("1");
                if (isRestricted) {
                    String cityFromLocalSave = AppConfigPrefs.getCurrentCity(context);
                    if (!cityFromLocalSave.equals("")) {
                        String regex = "(" + AppConfigPrefs.getNoLocationCities(context) + ")";
                        Pattern cityRegex = Pattern.compile(regex);
                        Matcher cityMatcher = cityRegex.matcher(cityFromLocalSave);
                        isRestricted = !cityMatcher.find();
                    }
                }
                return isRestricted;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public static boolean isWimaxConnected(Context context) {
        NetworkInfo networkInfo = null;
        try {
            networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(17);
        } catch (Exception e) {
        }
        return null != networkInfo ? networkInfo.isConnected() : false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName.equals("wx")) {
            packageName = "com.tencent.mm";
        } else if (packageName.equals("qq")) {
            packageName = "com.tencent.mobileqq";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public static void setScreenBrightness(Context context, int brightness) {
        try {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            if (brightness == -1) {
                lp.screenBrightness = -1;
            } else {
                if (brightness <= 0) {
                    brightness = 1;
                }
                lp.screenBrightness = (float) brightness / 255.0f;
            }
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUserAgentInfo(Context context) {
        if (TextUtils.isEmpty(userAgentInfo)) {
            try {
                userAgentInfo = getUserAgent(context) + " " + context.getPackageName() + getVersionCode(context);
            } catch (Exception e) {
                userAgentInfo = "";
                e.printStackTrace();
            }
        }
        return userAgentInfo;
    }

    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        String pkName = ctx.getPackageName();
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceUniqueId(Context cx) {
        String deviceId = "";
        deviceId = AppConfigPrefs.getDeviceId(cx);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        String oaid, imei, androidId, macAddr;
        oaid = AppConfigPrefs.getDeviceOaid(cx);
        imei = CommonUtils.getDeviceId2(cx);
        androidId = CommonUtils.getAndroidId(cx);
        macAddr = CommonUtils.getMacAddress2(cx);

        if (TextUtils.isEmpty(oaid)) {
            if (!TextUtils.isEmpty(imei)) {
                oaid = imei;
            } else if (!TextUtils.isEmpty(androidId)) {
                oaid = androidId;
            } else if (!TextUtils.isEmpty(macAddr)) {
                oaid = macAddr;
            } else {
                oaid = "";
            }
        }

        oaid = cx.getPackageName() + oaid;
        deviceId = com.lanvanor.hidefilelibrary.promotion.MD5Util.md5(oaid);
        AppConfigPrefs.setDeviceId(cx, deviceId);
        return deviceId;
    }

    /**
     * Returns the start index of the count-th match of a regex in the content.
     *
     * @param content     text to search
     * @param findContent regex to find
     * @param count       which match to return (1-based)
     * @return start index of that match
     */
    public static int indexOfNthMatch(String content, String findContent, int count) {
        //取得内容匹配模式
        Pattern p = Pattern.compile(findContent);
        //设置要匹配的内容
        Matcher m = p.matcher(content);
        int i = 0;
        while (m.find() && ++i != count) {
            ;
        }
        i = (i == count && count > 0) ? m.start() : -1;
        return i;
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboardView(activity, null);
    }

    public static boolean isLogUrlAllowed(Context context, String url) {
        return isDebugEnvironment(context) && url.startsWith(logUrl);
    }

    public static boolean isUrl(String string) {
        String pattern = "(((https|http)?://)?([a-z0-9]+[.])|(www.))" + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?" + "([.][a-z0-9]{0,}+|/?)";
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(string.trim());
        boolean isUrl = matcher.matches();
        if (isUrl) { return isUrl; }
        return isUrl;
    }

    public static boolean isProxyEnabled(Context context) {
        try {
            String proxyHost;
            int proxyPort;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                proxyHost = System.getProperty("http.proxyHost");
                String port = System.getProperty("http.proxyPort");
                proxyPort = Integer.parseInt(port != null ? port : "-1");
            } else {
                proxyHost = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);
            }
            if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) { return true; }
        } catch (Exception ex) {
        }
        return false;
    }

    public static int[] getLocationInWindow(View view) {
        int location[] = new int[2];
        view.getLocationInWindow(location);
        return location;

    }

    public static WebResourceResponse interceptRequest(Context context, String url) {
        if (url.endsWith("myiframeplaybycrossdomain")) {
            return loadAssetResponse(context, "text/html", "iframe");
        } else if (url.endsWith("myvideoplaybycrossdomain")) {
            return loadAssetResponse(context, "text/html", "video");
        }
        return null;
    }

    public static boolean canDrawOverlays(Context context) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                result = false;
            }
        }

        return result;
    }

    public static void handleConvertStatus(Context context, String status, String url) {
        String m3u8VideoKey = AppConfigPrefs.getM3u8VideoKey(context);
        String videoKey = com.lanvanor.hidefilelibrary.promotion.MD5Util.md5(url);

        if (status.equals("m3u8_use")) {
            if (!m3u8VideoKey.contains(videoKey)) {
                String msg = "\u5f00\u59cb\u8f6c\u6362videoKey\uff1a" + videoKey;
                StatsReporter.reportEvent(context, status);
            }
        } else if (status.equals("m3u8_converted")) {
            if (!m3u8VideoKey.contains(videoKey)) {
                String msg = "\u8f6c\u6362\u5b8c\u6210\uff1a" + videoKey;
                StatsReporter.reportEvent(context, status);
            } else {
                String msg = "ts\u9519\u8bef\u8f6c\u6362\u5b8c\u6210\uff1a" + videoKey;
                StatsReporter.reportEvent(context, "m3u8_TsError_converted");
            }
        } else if (status.equals("m3u8_Errored")) {
            if (!m3u8VideoKey.contains(videoKey)) {
                String msg = "\u8f6c\u6362\u5931\u8d25\uff1a" + videoKey;
                StatsReporter.reportEvent(context, status);
                AppConfigPrefs.setM3u8VideoKey(context, m3u8VideoKey + videoKey);
                try {
                    String logUrl = ClickLogUtils.getLogUrl(context, "m3u8_convertErrored");
                    logUrl += "&url=" + URLEncoder.encode(url, "utf-8");
                    HttpSender.send(context, logUrl);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        } else {
            if (!m3u8VideoKey.contains(videoKey)) {
                String msg = "ts\u7f3a\u5931\u9519\u8bef\uff1a" + videoKey;
                StatsReporter.reportEvent(context, status);
                AppConfigPrefs.setM3u8VideoKey(context, m3u8VideoKey + videoKey);
                try {
                    String logUrl = ClickLogUtils.getLogUrl(context, "m3u8_convertErrored");
                    logUrl += "&url=" + URLEncoder.encode(url, "utf-8");
                    HttpSender.send(context, logUrl);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }

    public static void shareFile(Context context, String fileName, String filepath, String title) {
        File file = new File(filepath);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(getMimeType(fileName));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filepath));
            }
            startActivitySafely(context, Intent.createChooser(intent, "Share File"));
        }
    }

    public static String getFileName(String url, String contentDisposition) {
        String fileName = "";
        String extraFindString = null;
        if (!TextUtils.isEmpty(contentDisposition)) {
            if (contentDisposition.toLowerCase().contains("filename=")) {
                try {
                    Pattern pattern = Pattern.compile("filename=([^;]*)(;|$)", Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(contentDisposition);
                    if (matcher.find()) {
                        fileName = matcher.group(1).trim().replaceAll("\"|'", "");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(fileName) || containsSpecialChar(fileName)) {
            try {
                fileName = url.substring(url.lastIndexOf("/") + 1);
                if (fileName.contains("?")) { fileName = fileName.substring(0, fileName.lastIndexOf("?")); }
            } catch (Exception ex) { ex.printStackTrace(); }
        }
        try {
            extraFindString = URLDecoder.decode(fileName, "UTF-8");
            if (containsSpecialChar(extraFindString)) {
                extraFindString = URLDecoder.decode(fileName, "GBK");
            }
            fileName = extraFindString;
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        return fileName;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    // TRUE when on Wi-Fi, FALSE when on mobile data, null when neither is connected
    public static Boolean getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Boolean returnValue = null;
        try {
            NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                returnValue = Boolean.TRUE;
            }
        } catch (Exception e) {
        }
        if (returnValue == null) {
            try {
                NetworkInfo.State mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                    returnValue = Boolean.FALSE;
                }
            } catch (Exception e) {
            }
        }
        return returnValue;
    }

    public static void hideKeyboardView(Activity activity, View editText) {
        if (activity == null) { return; }
        if (editText == null) {
            editText = activity.getWindow().peekDecorView();
        }
        if (editText == null) { return; }
        View finalEditText = editText;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    imm.hideSoftInputFromWindow(finalEditText.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static String parseFallbackUrl(String url) {
        try {
            if (url.contains("S.browser_fallback_url=")) {
                String fallbackUrl = URLDecoder.decode(url.substring(url.indexOf("S.browser_fallback_url=") + "S.browser_fallback_url=".length()), "UTF-8");
                if (fallbackUrl.toLowerCase().endsWith(";end")) {
                    fallbackUrl = fallbackUrl.substring(0, fallbackUrl.length() - ";end".length());
                }
                if (fallbackUrl.toLowerCase().startsWith("http")) {
                    return fallbackUrl;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

}
