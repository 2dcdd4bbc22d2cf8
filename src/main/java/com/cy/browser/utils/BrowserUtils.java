/*
 * Static helpers used across the browser cover URL host parsing and validation, size and speed
 * formatting, dp/px conversion, toasts and status-bar colouring, WeChat sharing, app and network
 * queries, and the storage-permission request flow. A storage migration runs as two calls that
 * must come in order. loadCachedData copies rows from three databases into private static lists.
 * mergeDatabaseData later writes those lists back, moves images, downloaded files and m3u8 caches
 * from the app-specific external folder to the shared external root, and deletes the old folder
 * only if every stage succeeded. Other shared static state is the click time behind isFastClick
 * and the lazily built permission and loading dialogs, which reset themselves to null when
 * cancelled or dismissed; no member synchronizes on any of it.
 */
package com.cy.browser.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.cy.browser.BrowserApplication;
import com.cy.browser.GestureEditActivity;
import com.cy.browser.GestureVerifyActivity;
import com.cy.browser.R;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.entity.Bookmark;
import com.cy.browser.entity.ModifyQueueArrEntity;
import com.cy.browser.entity.ScriptEntity;
import com.cy.browser.entity.DownloadTask;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.view.dialog.ManageStorageDialog;
import com.cy.browser.view.dialog.StoragePermissionDialog;
import com.tormetra.publiccode.bean.NovelInfoEntity;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDatabase;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.PermissionGroups;
import com.tormetra.publiccode.util.StatsReporter;
import com.tormetra.publiccode.util.StatusBarUtil;
import com.media.cache.DownloadTaskManager;
import com.media.cache.model.VideoTaskItem;
import com.media.cache.utils.CacheKeyUtil;
import com.tc.lib.entity.DownloadEntity;
import com.tc.lib.entity.FileDownLogEntity;
import com.tc.lib.entity.FileDownloadedEntity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import downloader.library.core.config.UpdateConfig;
import downloader.manager.core.context.AppContextHolder;
import downloader.manager.core.context.ProxyInfoProvider;
import downloader.manager.core.data.BookmarkStore;

public class BrowserUtils {
    /**
     * Time in milliseconds of the previous isFastClick call; it starts at 0, so the first call
     * reports false.
     */
    private static long lastClickTime;


    public static String getHost(String url) {
        try {
            url = url.replaceAll("(?i)http(|s)://", "");
            return url.split("/")[0];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 判断去掉末尾的 "/" 后地址是否只有域名部分
     */
    public static boolean isHostOnly(String url) {
        // Drops one trailing slash, then asks whether the string ends with its own host. "a.bc/"
        // becomes "a.bc", which ends with host "a.bc", so the result is true. "a.bc/p" does not
        // end with its host "a.bc", so the result is false. Only one slash is removed, so "a.bc//"
        // gives false.
        try {
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            return url.endsWith(getHost(url));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 验证是否是有效域名地址
     */
    public static Boolean isValidWebAddress(String domain, int imeOptions) {
        if (!domain.contains("://")) {
            domain = "http://" + domain;
        }
        return isValidUrl(domain);
    }

    public static boolean isValidUrl(String url) {
        try {
            if (url == null || url.length() == 0) {
                return false;
            }

            if (containsChineseCharacter(url)) {
                return false;
            }

            String host = getHost(url);
            if (host.equals("")) {
                return false;
            }
            if (host.contains(":")) {
                String[] arr = host.split(":");
                if (arr.length == 0) {
                    return false;
                }

                // The last colon-separated piece is the port. The checks short-circuit, so
                // parseInt only sees strings of at most five digits and cannot overflow; for
                // example "99999999999" is refused by its length. For "a.bc:" the split drops the
                // trailing empty piece, the port becomes "a.bc", and it fails as non-numeric.
                String port = arr[arr.length - 1];
                if (!isNumeric(port) || port.length() > 5 || Integer.parseInt(port) > 65535) {
                    return false;
                }
                host = arr[0];
            }

            boolean isTopDomain = false;

            String[] arr = host.split("\\.");
            if (arr.length <= 1) {
                isTopDomain = false;
            } else {
                // A leading dot such as ".bc" leaves an empty first label, which is not accepted
                // as a domain and falls through to the IP check.
                if (arr[0].equals("")) {
                    isTopDomain = false;
                } else {
                    String topName = arr[arr.length - 1];
                    // Requires the final label to be two or more ASCII letters only, so a host
                    // ending in digits, such as four dotted numbers, is judged by isIpAddress
                    // instead.
                    Pattern pattern = Pattern.compile("^[A-Za-z]{2,}$");
                    Matcher matcher = pattern.matcher(topName);
                    isTopDomain = matcher.find();
                }
            }
            if (isTopDomain) {
                return true;
            } else {
                // 如果用户输入的是IP地址
                return isIpAddress(host);
            }
        } catch (Throwable e) {
            StatsReporter.reportError(BrowserApplication.appContext, e);
        }
        return false;
    }

    /**
     * Matches the whole string against digits only; because of the star, an empty string also
     * counts as numeric.
     */
    public static boolean isNumeric(String text) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(text);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 验证是IP地址
     */
    private static boolean isIpAddress(String address) {
        Pattern pattern = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
        if (!pattern.matcher(address).matches()) {
            return false;
        } else {
            String[] nums = address.split("\\.");
            if (Integer.parseInt(nums[0]) < 255) {
                if (Integer.parseInt(nums[1]) < 255) {
                    if (Integer.parseInt(nums[2]) < 255) {
                        if (Integer.parseInt(nums[3]) < 255) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Same count as getDaysSince but returned as a double. The value is still a whole number
     * because the division is done in long arithmetic before widening.
     */
    public static double getDaysSinceAsDouble(String dateStr) {
        double result = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(dateStr);
            Date currentDate = new Date();
            long timeDifference = currentDate.getTime() - date.getTime();
            long daysDifference = timeDifference / (1000 * 60 * 60 * 24);
            result = daysDifference;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses "yyyy-MM-dd" as local midnight and divides the elapsed milliseconds by 86,400,000
     * with truncation, so 47 hours after that midnight gives 1. Future dates give zero or negative
     * counts. An unparseable string is logged and gives 0.
     */
    public static long getDaysSince(String dateStr) {
        long result = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(dateStr);
            Date currentDate = new Date();
            long timeDifference = currentDate.getTime() - date.getTime();
            long daysDifference = timeDifference / (1000 * 60 * 60 * 24);
            result = daysDifference;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    //按大小格式化为 M/s（两位小数）或 k/s（整数）的速度
    public static String formatSpeed(int hookKB) {
        // Two decimals are used for the M/s branch and none for the k/s branch.
        DecimalFormat decimaleFormat = new DecimalFormat("0.00");
        DecimalFormat decimaleFormat0 = new DecimalFormat("0");
        // Divides the input by 1024 twice; a result above 1 is shown with "M/s". Otherwise the
        // input is divided once and rounded to a whole "k/s". For example, 2,097,152 gives
        // "2.00M/s" and 51,200 gives "50k/s". Exactly 1,048,576 is not above 1, so it gives
        // "1024k/s".
        float T = hookKB * 1.0f / 1024 / 1024;
        if (T > 1) return decimaleFormat.format(T) + "M/s";
        float G = hookKB * 1.0f / 1024;
        return decimaleFormat0.format(G) + "k/s";
    }

    //保留一位小数并按大小转换成 G , M 或 K
    public static String formatBytes(long hookKB) {
        DecimalFormat decimaleFormat = new DecimalFormat("0.0");
        // T and G are the input over 1024 squared and 1024 cubed. Below the G threshold, the input
        // over 1024 picks the unit: 512,000 gives 500, so "500.0K". 2,000,000 gives about 1953,
        // which is not below 1000, so it shows T as "1.9M".
        float T = hookKB * 1.0f / 1024 / 1024;
        float G = hookKB * 1.0f / 1024 / 1024 / 1024;
        if (G > 1) {
            if (T < 1000) return decimaleFormat.format(T) + "M";
            return decimaleFormat.format(G) + "G";
        }
        float G2 = hookKB * 1.0f / 1024;
        if (G2 < 1000) return decimaleFormat.format(G2) + "K";
        return decimaleFormat.format(T) + "M";
    }

    //保留一位小数并按大小转换成 "已下载/总大小" 形式的 G , M 或 K
    public static String formatSizeProgress(int limitSize, int taskSize) {
        DecimalFormat decimaleFormat = new DecimalFormat("0.0");
        float T = limitSize * 1.0f / 1024 / 1024;
        float G = limitSize * 1.0f / 1024 / 1024 / 1024;
        float T2 = taskSize * 1.0f / 1024 / 1024;
        float G2 = taskSize * 1.0f / 1024 / 1024 / 1024;
        // The unit is chosen from taskSize alone and applied to both values, so they read in the
        // same unit. For 512,000 of 1,048,576, K2 is 1024, not below 1000, so the result is
        // "0.5M/1.0M". Int parameters keep both values under 2 GiB.
        if (G2 > 1) {
            if (T < 1000) return decimaleFormat.format(T) + "M" + "/" + decimaleFormat.format(T2) + "M";
            return decimaleFormat.format(G) + "G" + "/" + decimaleFormat.format(G2) + "G";
        }
        float K = limitSize * 1.0f / 1024;
        float K2 = taskSize * 1.0f / 1024;
        if (K2 < 1000) return decimaleFormat.format(K) + "K" + "/" + decimaleFormat.format(K2) + "K";
        return decimaleFormat.format(T) + "M" + "/" + decimaleFormat.format(T2) + "M";
    }


    /**
     * Picks the largest unit whose value exceeds 1. For example, 1,536 gives "1.5K" and 3,145,728
     * gives "3.0M". An exact 1,048,576 is not above 1 megabyte and is shown as "1024.0K".
     */
    public static String formatFileSize(long fileSizeByte) {
        DecimalFormat decimaleFormat = new DecimalFormat("0.0");
        float K = fileSizeByte * 1.0f / 1024;
        float T = fileSizeByte * 1.0f / 1024 / 1024;
        float G = fileSizeByte * 1.0f / 1024 / 1024 / 1024;
        if (G > 1) return decimaleFormat.format(G) + "G";
        if (T > 1) return decimaleFormat.format(T) + "M";
        return decimaleFormat.format(K) + "K";
    }

    /**
     * Rewrites only URLs containing the getDomainSuffix text. The news form takes the last path
     * segment without its query, passes it through unscrambleText and splits on "|". A first field
     * of "1" fills the second field into a fixed article template; any other first field swaps the
     * host in the original URL. Other matching URLs get the domain replaced and https changed to
     * http. Any other URL is returned unchanged. The same happens on any exception, such as
     * decoded text without a second field.
     */
    public static String rewriteUrl(Context context, String url) {
        String URI_PREFIX = getDomainSuffix();
        try {
            if (url.contains(URI_PREFIX)) {
                if (url.contains("news" + URI_PREFIX)) {
                    String newsUrl = "";
                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    fileName = fileName.split("\\?")[0];
                    String[] info = unscrambleText(fileName).split("\\|");
                    if (info[0].equals("1")) {
                        newsUrl = "https://mini.eastday.com/mobile/%s.html?qid=gsllqandroid";
                        newsUrl = String.format(newsUrl, info[1]);
                    } else {
                        newsUrl = url.replaceAll("(?i)http(|s)://news.168play.cn", "http://news.800yule.com");
                    }
                    return newsUrl;
                } else {
                    return url.replaceAll("(?i)168play.cn", "hkneirong.com")
                            .replaceAll("(?i)https://", "http://");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !"".isEmpty() ? "" : url;
    }

    /**
     * Null or empty input returns "" before any swapping. Otherwise two rounds of
     * swap-then-Base64-decode run, and if the first round fails and returns "", the second also
     * returns "".
     */
    public static String unscrambleText(String cipherText) {
        if (cipherText == null || cipherText.length() == 0) {
            return "";
        }
        String uri = cipherText;
        uri = unscrambleString(uri, 9, 12, 7, 17, 18, 20);
        uri = unscrambleString(uri, 1, 8, 3, 5, 4, 13);
        return uri;
    }

    /**
     * Reads the varargs as 1-based position pairs, swaps each pair in order, then Base64-decodes
     * the result into a String with the platform default charset. The ++i inside the loop steps
     * past the second value of each pair. An odd count, a position past the end of the string, or
     * invalid Base64 is caught and returns "".
     */
    public static String unscrambleString(String scrambled, int... nums) {
        try {
            for (int i = 0; i < nums.length; i++) {
                int start = nums[i] - 1;
                int end = nums[++i] - 1;
                scrambled = swapChars(scrambled, start, end);
            }
            return new String(Base64Utils.decodeBytes(scrambled));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Needs 0 <= start < end < length; equal or reversed indices make substring throw. For
     * example, "abcde" with 1 and 3 gives "a" + 'd' + "c" + 'b' + "e" = "adcbe".
     */
    public static String swapChars(String text, int start, int end) {
        char temp1 = text.charAt(start);
        char temp2 = text.charAt(end);
        return text.substring(0, start) + temp2 + text.substring(start + 1, end) + temp1 + text.substring(end + 1, text.length());
    }

    /**
     * Rounds half away from zero by adding or subtracting 0.5 before truncating. At density 2.75,
     * 10 dp gives 27.5 + 0.5, so 28, and -10 dp gives -28.
     */
    public static int dpToPx(int dp) {
        final float scale = BrowserApplication.appContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    /**
     * Inverse of dpToPx with the same symmetric rounding. For example, 28 px at density 2.75 gives
     * 10.18 + 0.5, which truncates to 10.
     */
    public static int pxToDp(int px) {
        final float scale = BrowserApplication.appContext.getResources().getDisplayMetrics().density;
        return (int) (px / scale + (px >= 0 ? 1 : -1) * 0.5f);
    }

    /**
     * Uses scaledDensity, so the user's font-size setting is included. Only 0.5 is added, so
     * negative values round toward zero.
     */
    public static int spToPx(float spValue) {
        final float fontScale = BrowserApplication.appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Uses the application context, so no activity is needed, but the caller still needs a Looper
     * thread, as Toast requires.
     */
    public static void showCenterToast(String msg) {
        Toast toast = Toast.makeText(BrowserApplication.appContext, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Builds the WebView's drawing cache and copies a region from its top-left corner through a
     * 0.1 scale matrix into a new bitmap. It then recycles the cache bitmap and destroys the
     * cache, so only the small copy survives. Any exception, such as a null cache, returns null.
     */
    public static Bitmap captureWebView(Activity activity, WebView webView) {
        try {
            Bitmap rectbitmap;
            int Swidth = BrowserUtils.getScreenWidth(activity);
            int Sheight = BrowserUtils.getScreenHeight(activity);
            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache();
            Bitmap bitmap = webView.getDrawingCache();
            Matrix matrix = new Matrix();
            matrix.setScale(0.1f, 0.1f);
            rectbitmap = Bitmap.createBitmap(bitmap, 0, 0, Swidth < Sheight ? Swidth : webView.getHeight(), Swidth >= Sheight ? webView.getHeight() : Swidth, matrix, true);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            webView.destroyDrawingCache();
            return rectbitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pixel width of the default display from getMetrics; getScreenHeight reads heightPixels the
     * same way.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager winMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        winMgr.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager winMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        winMgr.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Reads the application's LoadedApk through reflection and walks every registered broadcast
     * receiver. Each receiver whose class name contains "ProxyChangeListener" gets onReceive
     * called directly with a PROXY_CHANGE intent. context must be the Application object itself,
     * since mLoadedApk is read from it; any other Context makes Field.get throw, which is only
     * logged. With at most one tab, the calling thread sleeps 1 s per matched receiver and then
     * loads url; if none matched, url is still loaded once. With several tabs nothing is reloaded.
     * NoClassDefFoundError is caught separately because it is an Error, not an Exception.
     */
    @SuppressWarnings("unchecked")
    public static void reloadWithProxy(Context context, WebView webView, String url) {
        try {
            Class<?> clazz = Class.forName("android.app.Application");
            Field mLoadedApkFiled = clazz.getDeclaredField("mLoadedApk");
            mLoadedApkFiled.setAccessible(true);
            Object mLoadedApk = mLoadedApkFiled.get(context);
            Class<?> clazzLoadedApk = Class.forName("android.app.LoadedApk");
            Field mReceiversField = clazzLoadedApk.getDeclaredField("mReceivers");
            mReceiversField.setAccessible(true);
            Map<Object, Map<?, ?>> mReceivers = (Map<Object, Map<?, ?>>) mReceiversField.get(mLoadedApk);
            boolean isReload = false;
            for (Map<?, ?> map : mReceivers.values()) {
                for (Object recevier : map.keySet()) {
                    Class<?> clazzReceiver = recevier.getClass();
                    if (clazzReceiver.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = clazzReceiver.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");

                        onReceiveMethod.invoke(recevier, context, intent);
                        if (Tab.tabCount > 1)
                            continue;

                        Thread.sleep(1000);
                        isReload = true;
                        webView.loadUrl(url);
                    }

                }
            }
            if (Tab.tabCount <= 1)
                if (!isReload)
                    webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测是否包含中文部分
     */
    public static boolean containsChinese(String searchText) {
        if (searchText == null) return false;
        // The range U+4E00 to U+9FBF is slightly wider than the one in containsChineseCharacter.
        // One ideograph anywhere is enough, and null returns false.
        String regex = "[\\u4E00-\\u9FBF]+";
        Pattern pt = Pattern.compile(regex);
        Matcher matcher = pt.matcher(searchText);

        return matcher.find();
    }

    /**
     * Takes month, day and hour by fixed character positions from "yyyy-MM-dd HH:mm:ss" text and
     * ignores the year and minutes. A later current month returns false. Otherwise the result is
     * true for input on the previous day at hour 21 or later with the current hour before 7. It is
     * also true for input on the same day when the current hour is before 7 or the input hour is
     * 21 or later. For example, input day 5 at 22 with now day 6 at 3 gives true, while input day
     * 6 at 10 with now day 6 at 12 gives false. Input shorter than 13 characters throws.
     */
    public static boolean isWithinTimeWindow(Date now, String dateString) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(now);
        // 解析当前时间的月、日、小时
        int currentMonth = Integer.parseInt(date.substring(5, 7));
        int currentDayOfMonth = Integer.parseInt(date.substring(8, 10));
        int currentHourOfDay = Integer.parseInt(date.substring(11, 13));

        // 解析输入时间的月、日、小时
        int inputMonth = Integer.parseInt(dateString.substring(5, 7));
        int inputDayOfMonth = Integer.parseInt(dateString.substring(8, 10));
        int inputHourOfDay = Integer.parseInt(dateString.substring(11, 13));

        if (currentMonth > inputMonth) {
            return false;
        }
        if (currentDayOfMonth - inputDayOfMonth == 1) {
            if (currentHourOfDay < 7 && inputHourOfDay >= 21) {
                return true;
            }
        } else if (currentDayOfMonth == inputDayOfMonth) {
            if (!(currentHourOfDay >= 7 && inputHourOfDay < 21)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs on ThreadPoolUtil's executor and sends the "updatetime" stored in the "config"
     * preferences, 0 on first run. A response without "url" ends the task with nothing changed.
     * Otherwise the archive is fetched to hwz.zip in filesDir, replacing any previous copy, and
     * unzipped into filesDir. The unzip callback clears the AssetConfigLoader instance. Errors are
     * only logged.
     */
    public static void downloadWebsiteConfig(Context context) {
        ThreadPoolUtil.getInstance().getExecutor().execute(() -> {
            try {
                SharedPreferences preferences = context.getSharedPreferences("config", 0);
                long timestamp = preferences.getLong("updatetime", 0);
                String response = HttpSender.requestSync(context,
                        AppConfigPrefs.getValidDomain(context) + "/websites/AppSettings.ashx?type=3&PackageName=" + context.getPackageName() + "&timestamp=" + timestamp,
                        null);
                JSONObject jObject = new JSONObject(response);
                if (!jObject.has("url"))
                    return;
                String fileName = context.getFilesDir() + "/hwz.zip";
                File cacheFile = new File(fileName);
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                int length = 0;
                InputStream is = new URL(jObject.getString("url")).openConnection().getInputStream();
                byte[] buffer = new byte[1024];
                OutputStream os = new FileOutputStream(fileName);
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                os.close();
                is.close();
                FileUtil.unzip(cacheFile, context.getFilesDir() + "/", new Callback() {
                    @Override
                    public void onResult(Object object) {
                        AssetConfigLoader.clearInstance();
                    }
                });
                SharedPreferences.Editor editor = preferences.edit();
                // The server timestamp is stored only after the download and unzip call return, so
                // any earlier exception keeps the old value and the next run asks again.
                editor.putLong("updatetime", jObject.getLong("timestamp")).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Maps 1, 2 and 3 to user-controlled, landscape and portrait; any other value leaves the
     * orientation alone. The gesture edit and verify activities are never changed.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void setScreenOrientation(Activity activity, int orientation) {
        if ((activity instanceof GestureEditActivity) || (activity instanceof GestureVerifyActivity)) {
            return;
        }
        switch (orientation) {
            case 1:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                break;
            case 2:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 3:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
        }
    }

    /**
     * Returns Configuration.orientation, one of the Configuration.ORIENTATION_* constants.
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Builds the per-URL m3u8 cache directory from CacheKeyUtil's key of the URL, ending with a
     * separator. Calling it with the same URL and both flag values gives the source and
     * destination of one move in mergeDatabaseData.
     */
    public static String getM3u8DownloadPath(String m3u8Url, boolean isSave, Context context) {
        String aliasUrl = CacheKeyUtil.cacheKey(m3u8Url);
        String m3u8FileName = "";
        // isSave true uses the shared external root and the real package name. False uses the
        // app-specific external files directory and a literal "packagename" folder.
        String baseStr = isSave ? Environment.getExternalStorageDirectory() + File.separator : context.getExternalFilesDir("") + File.separator;
        String packageName = isSave ? context.getPackageName() : "packagename";
        try {
            m3u8FileName = baseStr + PathConfig.folderName + File.separator +
                    packageName + File.separator + "m3u8Downloader" + File.separator + aliasUrl + File.separator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m3u8FileName;
    }

    public static void deletePath(String path) {
        File file = new File(path);
        deleteRecursively(file);
    }

    /**
     * Acts only on an existing directory: plain files inside are deleted, subdirectories are
     * recursed into, then the directory itself is removed. Passing a regular file does nothing. A
     * null listing from an unreadable directory throws and is caught at that level, leaving that
     * directory in place while its parent's walk continues.
     */
    public static void deleteRecursively(File file) {
        try {
            if (file == null || !file.exists() || !file.isDirectory()) {
                return;
            }
            for (File f : file.listFiles()) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteRecursively(f);
                }
            }
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats strData as text ending in a closing brace: it drops the last character and appends
     * currentArea as a quoted field. For example, "{a:1}" with "x" gives
     * "{a:1,currentArea:\"x\"}". Text that already contains ",currentArea:", or an empty argument,
     * is returned unchanged. A null argument throws.
     */
    public static String appendCurrentArea(String strData, String currentArea) {
        if (!strData.isEmpty() && !currentArea.isEmpty()) {
            int index = strData.indexOf(",currentArea:");
            if (index == -1)
                return strData.substring(0, strData.length() - 1) + ",currentArea:\"" + currentArea + "\"}";
        }
        return strData;
    }


    /**
     * True if any character lies in U+4E00..U+9FA5; unlike containsChinese, null input throws
     * instead of returning false.
     */
    public static boolean containsChineseCharacter(String url) {
        String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(url);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * Must follow loadCachedData, whose static lists it writes back; each list is written only
     * when non-null and non-empty. The stages run in this order: database lists into the
     * DatabaseManager and novel databases, loose image files to the shared folder, download logs
     * and downloaded files, then video tasks with their m3u8 directories. Each stage catches its
     * own failure, reports it to the log URL with type 1 to 4, and sets res to false. The old
     * folder is deleted only while res is still true.
     */
    public static void mergeDatabaseData(Context context) {
        boolean res = true;
        try {
            SQLiteDatabase mDatabase = DatabaseManager.getInstance().getDatabase();
            if (mDatabase != null) {
                BookmarkDao bookmarkStore = new BookmarkDao(mDatabase, context);
                //合并数据
                if (urlList != null && urlList.size() != 0) {
                    bookmarkStore.saveUrlList(urlList);
                }
                if (downloadTasks != null && downloadTasks.size() != 0) {
                    bookmarkStore.insertAll(downloadTasks);
                }
                if (modifyQueue != null && modifyQueue.size() != 0) {
                    bookmarkStore.saveModifyQueue(modifyQueue);
                }
                if (scripts != null && scripts.size() != 0) {
                    bookmarkStore.saveScripts(scripts);
                }
                if (taskEntities != null && taskEntities.size() != 0) {
                    bookmarkStore.saveTaskEntities(taskEntities);
                }

            }

            SQLiteDatabase mNovelDatabase = BookmarkDatabase.getInstance(context).getDatabase();
            if (mNovelDatabase != null) {
                com.tormetra.publiccode.noveltranscode.db.BookmarkDao bookmarkStore = new com.tormetra.publiccode.noveltranscode.db.BookmarkDao(mNovelDatabase, context);
                if (novelInfos != null && novelInfos.size() != 0) {
                    bookmarkStore.saveNovelInfos(novelInfos);
                }
                if (urlEntities != null && urlEntities.size() != 0) {
                    bookmarkStore.saveUrlEntities(urlEntities);
                }

            }

        } catch (Exception e) {
            // Reports the database stage as type=1, with the exception message appended to the
            // query string as it is.
            res = false;
            String errMsgTip = "数据合并失败数据库:" + e.getMessage() + "_" + e.toString();
            String errMsg = "Exception: " + e;
            e.printStackTrace();
            HttpSender.send(context,
                    CommonUtils.logUrl + "transferdataerror?type=1&errmsg=" + e.getMessage());
        }


        //转移旧图片
        try {
            // Moves only regular files lying directly in the old folder; the package subfolders
            // are handled by the later stages. On API 26+ Files.move throws if the target already
            // exists, which ends this stage with res false; older versions use File.renameTo.
            File file = new File(context.getExternalFilesDir("") + File.separator + PathConfig.folderName + File.separator);
            if (file.exists()) {
                File[] files = file.listFiles();
                String saveStr = Environment.getExternalStorageDirectory() + File.separator + PathConfig.folderName + File.separator;
                for (int index = 0; index < files.length; index++) {
                    if (!files[index].isDirectory()) {
                        boolean isOkCopy = false;
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.move(Paths.get(files[index].getPath()), Paths.get(saveStr + files[index].getName()));
                        } else {
                            isOkCopy = new File(files[index].getPath()).renameTo(new File(saveStr + files[index].getName()));
                        }
                        //图片在系统图库中可见
                        Intent intent = new Intent();
                        // Asks the media scanner to index each moved file at its new path, so it
                        // appears in the gallery.
                        intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(new File(saveStr + files[index].getName())));
                        context.sendBroadcast(intent);
                    }
                }
            }
        } catch (Exception e) {
            res = false;
            String errMsgTip = "数据合并失败下载图片:" + e.getMessage() + "_" + e.toString();
            e.printStackTrace();
            HttpSender.send(context,
                    CommonUtils.logUrl + "transferdataerror?type=2&errmsg=" + e.getMessage());
        }
        //转移文件
        SQLiteDatabase mAppLogDatabase = downloader.manager.core.data.DatabaseManager.getInstance(context).openDatabase();
        if (mAppLogDatabase != null) {

            BookmarkStore bookmarkStore = new BookmarkStore(mAppLogDatabase, context);
            try {
                //合并日志和下载任务
                if (downloadLogs != null && downloadLogs.size() != 0)
                    bookmarkStore.saveDownloadLogs(downloadLogs);
                if (downloadedFiles != null && downloadedFiles.size() != 0) {
                    bookmarkStore.saveDownloadedFiles(downloadedFiles);
                    for (int index = 0; index < downloadedFiles.size(); index++) {
                        // filePath is the old location, the legacy cache path when that is the one
                        // that exists, or "" when neither exists; "" skips the file. saveFilePath
                        // is always the new path under the external root. An existing target is
                        // deleted before the move.
                        String filePath = getDownloadFilePath(downloadedFiles.get(index).getFilename(), false, context);
                        String saveFilePath = getDownloadFilePath(downloadedFiles.get(index).getFilename(), true, context);
                        if (!filePath.equals("")) {
                            File sourceFile = new File(filePath);
                            File saveFile = new File(saveFilePath);
                            boolean isOkCopy = false;
                            if (sourceFile.exists()) {
                                if (saveFile.exists()) {
                                    new File(saveFilePath).delete();
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Files.move(Paths.get(filePath), Paths.get(saveFilePath));
                                } else {
                                    isOkCopy = new File(filePath).renameTo(new File(saveFilePath));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                res = false;
                String errMsgTip = "数据合并失败下载文件:" + e.getMessage() + "_" + e.toString();
                e.printStackTrace();
                HttpSender.send(context,
                        CommonUtils.logUrl + "transferdataerror?type=3&errmsg=" + e.getMessage());
            }

            try {
                if (videoTasks != null && videoTasks.size() != 0) {
                    //转移视频
                    try {
                        // Saves the video tasks, then reads every stored task back and pauses each
                        // through pauseVideoTask before any directory moves. Failures here are
                        // logged and do not stop the moves below.
                        bookmarkStore.saveVideoTasks(videoTasks);
                        List<VideoTaskItem> items = bookmarkStore.getVideoTasks();
                        for (VideoTaskItem item : items) {
                            pauseVideoTask(bookmarkStore, item);
                        }
                    } catch (Exception eSave) {
                        eSave.printStackTrace();
                    }

                    // Creates the shared m3u8Downloader parent, so each Files.move destination has
                    // an existing parent folder.
                    createM3u8Directory(context);
                    for (int index = 0; index < videoTasks.size(); index++) {
                        String filePath = getM3u8DownloadPath(videoTasks.get(index).getUrl(), false, context);
                        String saveFilePath = getM3u8DownloadPath(videoTasks.get(index).getUrl(), true, context);
                        if (!filePath.equals("")) {
                            File sourceFilePath = new File(filePath);
                            File saveFile = new File(saveFilePath);
                            boolean isOkCopy = false;
                            if (sourceFilePath.exists()) {
                                // File.delete removes only a file or an empty directory. A
                                // non-empty target stays, and the FileAlreadyExistsException
                                // handler below deletes once more and retries the move a single
                                // time.
                                if (saveFile.exists()) {
                                    new File(saveFilePath).delete();
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        Path mSourceFile = Paths.get(filePath);
                                        Path saveFilePathFile = Paths.get(saveFilePath);
                                        String message = "开始转移视频" + "_" + new File(filePath).exists() + "_" + new File(saveFilePath).exists();
                                    try {
                                        Files.move(mSourceFile, saveFilePathFile);
                                    }catch (FileAlreadyExistsException e){
                                        try {
                                            new File(saveFilePath).delete();
                                            Files.move(mSourceFile, saveFilePathFile);
                                        } catch (Exception e2){
                                            String millEx = "转移视频_再次出错_"+e2.toString();
                                            res = false;
                                        }
                                    }catch (Exception  e){
                                        e.printStackTrace();
                                        res = false;
                                    }
                                } else {
                                    isOkCopy = new File(filePath).renameTo(new File(saveFilePath));
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                res = false;
                String errMsgTip = "数据合并失败视频:" + e.getMessage() + "_" + e.toString();
                e.printStackTrace();
                HttpSender.send(context,
                        CommonUtils.logUrl + "transferdataerror?type=4&errmsg=" + e.getMessage());
            }
        }
        //删除原始文件夹
        if (res) {
            deletePath(context.getExternalFilesDir("") + File.separator + PathConfig.folderName);
        }
    }

    /**
     * Creates the shared m3u8Downloader folder that paths from getM3u8DownloadPath with isSave
     * true sit in; mkdirs also creates any missing parent folders.
     */
    public static void createM3u8Directory(Context context) {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + PathConfig.folderName + File.separator +
                context.getPackageName() + File.separator + "m3u8Downloader");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * With isSave false, returns the app-specific path if it exists, else the legacy FILES_ROOT +
     * CACHE_DIR path if that exists, else "". With isSave true, always returns the new path under
     * the external root, whether or not it exists.
     */
    private static String getDownloadFilePath(String fileName, boolean isSave, Context context) {
        String baseStr = isSave ? Environment.getExternalStorageDirectory() + File.separator : context.getExternalFilesDir("") + File.separator;
        String packageName = isSave ? context.getPackageName() : "packagename";
        String saveFileName = baseStr + PathConfig.folderName + File.separator
                + packageName + File.separator + fileName;
        String fileNameOld = BrowserApplication.FILES_ROOT + PathConfig.CACHE_DIR + fileName;
        File f = new File(saveFileName);
        File fOld = new File(fileNameOld);
        if (f.exists()) {
            return saveFileName;
        } else if (!isSave) {
            if (fOld.exists()) {
                return fileNameOld;
            }
            return "";
        }
        return saveFileName;
    }

    /**
     * Resolves the label resource of the app's own package; returns null only when the package
     * lookup fails.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Snapshot lists from the novel database, filled by loadCachedData and written back by
     * mergeDatabaseData.
     */
    private static ArrayList<UrlEntity> urlEntities;
    private static List<NovelInfoEntity> novelInfos;

    /**
     * Snapshot lists from the DatabaseManager database and the downloader database; downloadTasks
     * holds the Bookmark rows from getAllBookmarks.
     */
    private static ArrayList<UrlEntity> urlList;
    private static ArrayList<Bookmark> downloadTasks;
    private static ArrayList<ModifyQueueArrEntity> modifyQueue;
    private static List<FileDownLogEntity> downloadLogs;
    private static ArrayList<FileDownloadedEntity> downloadedFiles;
    private static ArrayList<VideoTaskItem> videoTasks;
    private static List<ScriptEntity> scripts;
    private static List<DownloadTask> taskEntities;


    /**
     * All three databases are opened before any read. A null database leaves its lists holding
     * their earlier values. An exception stops loading at that point, leaving the remaining lists
     * untouched, and is only logged.
     */
    public static void loadCachedData(Context context) {
        try {
            //加载url,模板数据
            SQLiteDatabase mDatabase = DatabaseManager.getInstance().getDatabase();
            //加载小说数据
            SQLiteDatabase mNovelDatabase = BookmarkDatabase.getInstance(context).getDatabase();
            //加载下载文件地址
            SQLiteDatabase mAppLogDatabase = downloader.manager.core.data.DatabaseManager.getInstance(context).openDatabase();
            if (mDatabase != null) {
                BookmarkDao bookmarkStore = new BookmarkDao(mDatabase, context);

                urlList = bookmarkStore.getUrlList();
                downloadTasks = bookmarkStore.getAllBookmarks();
                modifyQueue = bookmarkStore.getModifyQueue();
                scripts = bookmarkStore.getScripts();
                taskEntities = bookmarkStore.getTaskEntities();

            }
            if (mNovelDatabase != null) {
                com.tormetra.publiccode.noveltranscode.db.BookmarkDao bookmarkStore = new com.tormetra.publiccode.noveltranscode.db.BookmarkDao(mNovelDatabase, context);
                urlEntities = bookmarkStore.getAll();
                novelInfos = bookmarkStore.getNovelInfos();

            }

            if (mAppLogDatabase != null) {
                BookmarkStore bookmarkStore = new BookmarkStore(mAppLogDatabase, context);

                downloadLogs = bookmarkStore.getDownloadLogs();
                downloadedFiles = bookmarkStore.getDownloadedFiles();
                videoTasks = bookmarkStore.getVideoTasks();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 按是否首页及夜间模式设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, boolean isHome) {
        // One colour is used for the home page and another for other pages, and "browser_model"
        // set to "night" overrides both. Below API 21 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            int color;
            if (isHome)
                color = 0xff11141a;
            else
                color = 0xff373737;
            if (preferences.getString("browser_model", "day").equals("night")) {
                color = 0xff1e1e1f;
            }
            StatusBarUtil.setStatusBarColor(activity, color, true);
        }
    }

    /**
     * 设置浏览器默认状态栏
     */
    public static void setDefaultStatusBar(Activity activity) {
        setStatusBarColor(activity, false);
    }

    /**
     * Returns null when decoding fails; BitmapFactory.decodeFile also returns null for a missing
     * or undecodable file.
     */
    @Nullable
    private static Bitmap decodeBitmapFile(String imgStr) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imgStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Decodes the whole string as Base64 and then as an image. Null input or bad data is logged
     * and returns null.
     */
    @Nullable
    public static Bitmap decodeBase64Bitmap(String imgStr) {
        Bitmap bitmap = null;
        try {
            byte[] data = Base64Utils.decodeBase64(imgStr, 0, imgStr.length());
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Without storage permission, the downloader's provider gets PathConfig.packageName and an
     * empty data path. With permission, it gets the real package name and FILES_ROOT + CACHE_DIR.
     * getExtra is null in both. The choice is made when this runs, so a later permission change
     * takes effect only after another call.
     */
    public static void setProxyConfig(Context context) {
        if (!BrowserUtils.hasPermissions(context, PermissionGroups.STORAGE_PERMISSIONS)) {
            AppContextHolder.getInstance().setProvider(new ProxyInfoProvider() {
                @Override
                public String getPackageName() {
                    return PathConfig.packageName;
                }

                @Override
                public String getDataPath() {
                    return "";
                }

                @Override
                public String getExtra() {
                    return null;
                }
            });
        } else {
            AppContextHolder.getInstance().setProvider(new ProxyInfoProvider() {
                @Override
                public String getPackageName() {
                    return context.getPackageName();
                }

                @Override
                public String getDataPath() {
                    return BrowserApplication.FILES_ROOT + PathConfig.CACHE_DIR;
                }

                @Override
                public String getExtra() {
                    return null;
                }
            });
        }
    }


    /**
     * Three-valued result: true when Wi-Fi is connected or connecting, else false when mobile data
     * is, else null. Null also comes back when a lookup throws, for example on a null NetworkInfo.
     * Callers that unbox the result must handle null.
     */
    public static Boolean isWifiNetwork(Context context) {
        Boolean isWifi = null;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State state = networkInfo.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                isWifi = true;
            }
        } catch (Exception e) {
        }
        if (isWifi == null) {
            try {
                NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo.State state = networkInfo.getState();
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    isWifi = false;
                }
            } catch (Exception e) {
            }
        }
        return isWifi;
    }

    /**
     * Short toast on the application context with default placement, unlike showCenterToast.
     */
    public static void showToast(String content) {
        Toast.makeText(BrowserApplication.appContext, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only records the event with StatsReporter under the given context; nothing is shown on
     * screen.
     */
    public static void showMessage(Context context, String event) {
        StatsReporter.onEvent(context, event);
    }

    /**
     * Same as showMessage but with the application context, and silently skipped while that
     * context is not yet set.
     */
    public static void showToastGlobal(String event) {
        Context context = BrowserApplication.appContext;
        if (context == null) {
            return;
        }
        StatsReporter.onEvent(context, event);
    }

    /**
     * Applies the given colour as it is; only the flag passed to StatusBarUtil changes, false in
     * night mode and true otherwise. Below API 21 nothing changes.
     */
    public static void applyStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            if (preferences.getString("browser_model", "day").equals("night")) {
                StatusBarUtil.setStatusBarColor(activity, color, false);
            } else {
                StatusBarUtil.setStatusBarColor(activity, color, true);
            }
        }
    }

    /**
     * Counts a CJK ideograph as 1 and any other character as 0.5, and cuts the title as soon as
     * the count reaches 3. Landing exactly on 3 keeps the current character; jumping to 3.5 drops
     * it. "ab中文字" counts 0.5, 1, 2, 3 and returns "ab中文". "a中中中" counts 0.5, 1.5, 2.5, 3.5 and
     * returns "a中中". A title that never reaches 3 returns null, not the title.
     */
    public static String truncateByWidth(String title) {
        double count = 0;
        for (int i = 0; i < title.length(); i++) {
            String word = title.substring(i, i + 1);
            if (word.matches("[\u4e00-\u9fa5]")) {
                count++;
            } else {
                count = count + 0.5;
            }
            if (count == 3.5) {
                return title.substring(0, i);
            }
            if (count == 3) {
                return title.substring(0, i + 1);
            }
        }
        return null;
    }

    /**
     * Skips DownloadEntity instances and casts anything else to VideoTaskItem, so another type
     * throws ClassCastException. The task is stopped, set to state 7, and its pause flag is
     * written to the store for its URL. It is then saved and updated in DownloadTaskManager.
     */
    private static void pauseVideoTask(BookmarkStore bookmarkStore, Object object) {
        if (!(object instanceof DownloadEntity)) {
            VideoTaskItem videoTaskItem = (VideoTaskItem) object;
            DownloadTaskManager.getInstance().stopTask(videoTaskItem);
            videoTaskItem.setTaskState(7);
            bookmarkStore.updateVideoTaskPause(videoTaskItem.getIfPause(), videoTaskItem.getUrl(), true);
            DownloadTaskManager.getInstance().saveTask(videoTaskItem);
            DownloadTaskManager.getInstance().updateTask(videoTaskItem);
        }
    }

    /** Creates the app folder on the current storage root before the paths move. */
    public static void prepareStorage(Context context) {
        File dir = new File(PathConfig.folderPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Wraps Build.VERSION.SDK_INT and returns 0 if reading it throws.
     */
    public static int getSdkInt() {
        int childSdk = 0;
        try {
            childSdk = Build.VERSION.SDK_INT;
        } catch (Exception e) {
        }
        return childSdk;
    }


    /**
     * Upper-cases Build.MODEL using the default locale.
     */
    public static String getDeviceModel() {
        return Build.MODEL.toUpperCase();
    }

    /**
     * A null or finishing activity counts as destroyed; isDestroyed is consulted only on API 17
     * and above, where it exists.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }


    /**
     * When WeChat is missing, context is cast to Activity to show a toast on the UI thread, so a
     * non-activity context throws there. A null bitmap is replaced by the launcher icon. Scene
     * "circle" sends with scene 1, the SDK's timeline scene; anything else sends with 0, the chat
     * scene. The transaction id is "text" plus the current millis. The bitmap is recycled after
     * sendReq, so the caller must not draw it afterwards.
     */
    public static void shareWebpageToWeChat(String scene,String displayName, Bitmap bitmap, String webpageUrl, IWXAPI msgApi, Context context) {
        boolean installed = msgApi.isWXAppInstalled();
        if (!installed) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        if(bitmap==null)
            bitmap=BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = displayName;
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("text");
        req.message = msg;
        if ("circle".equals(scene)){
            req.scene = 1;
        } else
            req.scene = 0;
        boolean isSend = msgApi.sendReq(req);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        boolean installed = false;
        if (pkgName == null || "".equals(pkgName)) {
            return installed;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept. A null or
            // empty name has already returned false.
            context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 分享微信图片对象
     */
    public static void shareImageToWeChat(String scene, String imagePath, IWXAPI msgApi, Context context) {
        boolean installed = msgApi.isWXAppInstalled();
        if (!installed) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        // Decodes the file at full size and sends that bitmap as the shared image. A missing file
        // falls back to the launcher icon. The same Activity cast and scene rules as
        // shareWebpageToWeChat apply, and the bitmap is recycled after sendReq.
        Bitmap thumb = decodeBitmapFile(imagePath);
            if(thumb==null)
                  thumb=BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        WXImageObject imgObj = new WXImageObject(thumb);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("img");
        req.message = msg;
        if ("circle".equals(scene)){
            req.scene = 1;
        } else
            req.scene = 0;
        msgApi.sendReq(req);
        if (thumb != null && !thumb.isRecycled()) {
            thumb.recycle();
        }
    }

    /**
     * Appends the current time in milliseconds to the type, so "img" gives "img" followed by the
     * millis; a null type gives the millis alone.
     */
    private static String appendTimestamp(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Nothing happens for a null or finishing activity. Otherwise a long toast is shown and
     * cancelled after duration milliseconds through a Handler created on the UI thread. A duration
     * longer than the long toast length has no extra effect, because the toast ends on its own.
     */
    public static void showToastWithDuration(final Activity activity, final String message, final long duration) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
                    toast.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, duration);
                }
            });
        }
    }

    /**
     * 显示自定义样式的底部提示，颜色随夜间模式变化
     */
    public static void showCustomToast(Activity activity, String message) {
        // Inflates a layout by its raw resource id and picks the background and text colour from
        // BrowserApplication.nightMode. Text is half-transparent white at night and
        // half-transparent black by day. The toast sits at the bottom, 80 dp up.
        View view = LayoutInflater.from(activity).inflate(2131559079, null);
        ((LinearLayout) view.findViewById(2131364429))
                .setBackgroundResource(BrowserApplication.nightMode ? 2131232399 : 2131232396);
        TextView textView = (TextView) view.findViewById(2131364529);
        textView.setText(message);
        textView.setTextColor(Color.parseColor(BrowserApplication.nightMode ? "#80FFFFFF" : "#80000000"));
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.BOTTOM, 0, dpToPx(80));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Targets the launcher activity of the WeChat package explicitly. NEW_TASK lets a non-activity
     * context start it. Exceptions thrown here are only logged.
     */
    public static void openWeChat(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            CommonUtils.startActivitySafely(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True only when the installed versionName compares lower than UpdateConfig's latest version
     * and the update type is 1. A malformed or null version makes compareVersions throw, which is
     * logged and gives false.
     */
    public static boolean needsUpdate(Context context) {
        int updateType = UpdateConfig.getUpdateType(context);
        String remoteVersionCode = UpdateConfig.getLatestVersion(context);
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (compareVersions(packageInfo.versionName, remoteVersionCode) < 0) {
                if (updateType == 1) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Compares dot-separated parts as integers and treats missing parts as 0. So "1.2" is below
     * "1.10" because 2 < 10, and "1.0" equals "1". A non-numeric part such as "1.2-beta" throws
     * NumberFormatException.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    /**
     * True when under 1000 ms have passed since the previous call by any caller. Every call, fast
     * or not, moves lastClickTime, so taps 900 ms apart keep returning true indefinitely.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = currentTime - lastClickTime < 1000;
        lastClickTime = currentTime;
        return isFastClick;
    }


    /**
     * Kept between calls so an existing dialog is reused; only its cancel callback sets it back to
     * null.
     */
    private static StoragePermissionDialog permissionDialog;

    /**
     * Built with dialog type 3 on first use and bound to that first call's context. onSettings
     * casts that context to Activity and opens the app details screen with request code 5000;
     * onConfirm does nothing. The message is set after show, using getAppName.
     */
    private static void showStoragePermissionDialog(Context context) {
        try {
            if (permissionDialog == null) {
                int dialogType = 3;
                permissionDialog = new StoragePermissionDialog(context, new StoragePermissionDialog.Listener() {

                    @Override
                    public void onCancel() {
                        permissionDialog = null;
                    }

                    @Override
                    public void onSettings() {
                        BrowserUtils.openAppDetailsSettings((Activity) context, 5000);
                    }

                    @Override
                    public void onConfirm() {

                    }
                }, dialogType);
            }
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
            permissionDialog.setCancelable(false);
            permissionDialog.setMessage(getAppName(context) + "需要存储权限为您提供缓存和下载服务，是否去设置？");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * perms.equals compares array identity, so the storage branch runs only when the caller passes
     * the PermissionGroups.STORAGE_PERMISSIONS array itself. A copy, or separately listed
     * permissions, gets the plain EasyPermissions check. In the storage branch,
     * CommonUtils.isNetworkRestricted makes the result true outright. On API 30+, either the
     * runtime grant or all-files access is enough.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull @Size(min = 1) String... perms) {
        boolean hasPermission = false;
        if (perms.equals(PermissionGroups.STORAGE_PERMISSIONS)) {
            if (CommonUtils.isNetworkRestricted(context)) {
                hasPermission = true;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (EasyPermissions.hasPermissions(context, perms) || Environment.isExternalStorageManager()) {
                        hasPermission = true;
                    }
                } else {
                    hasPermission = EasyPermissions.hasPermissions(context, perms);
                }
            }
        } else {
            hasPermission = EasyPermissions.hasPermissions(context, perms);
        }
        return hasPermission;
    }

    /**
     * Same as hasPermissions except when CommonUtils.isNetworkRestricted is true. In that case API
     * 30+ requires all-files access itself and older versions the runtime grant, instead of
     * returning true.
     */
    public static boolean hasAllFilesPermission(@NonNull Context context, @NonNull @Size(min = 1) String... perms) {
        boolean hasPermission = false;
        if (perms.equals(PermissionGroups.STORAGE_PERMISSIONS)) {
            if (CommonUtils.isNetworkRestricted(context)) {
                hasPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? Environment.isExternalStorageManager()
                        : EasyPermissions.hasPermissions(context, perms);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (EasyPermissions.hasPermissions(context, perms) || Environment.isExternalStorageManager()) {
                        hasPermission = true;
                    }
                } else {
                    hasPermission = EasyPermissions.hasPermissions(context, perms);
                }
            }
        } else {
            hasPermission = EasyPermissions.hasPermissions(context, perms);
        }
        return hasPermission;
    }

    /**
     * callback.onGranted fires only below API 23 or when permission is already held. Every other
     * path starts a UI flow whose result reaches the activity through requestCode, so context must
     * be an Activity. isNeedGoToSettings selects the stricter hasAllFilesPermission check. On API
     * 30+ ManageStorageDialog leads to the all-files settings screen. Older versions show
     * showStoragePermissionDialog when AppPreferences' stored flag is set, else the loading dialog
     * and a runtime request.
     */
    public static void requestStoragePermission(Context context, boolean isNeedGoToSettings, int requestCode, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isNeedGoToSettings) {
                if (hasAllFilesPermission(context, PermissionGroups.STORAGE_PERMISSIONS)) {
                    callback.onGranted();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ManageStorageDialog.show((Activity) context, () -> {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    });
                } else {
                    if (AppPreferences.isStoragePermissionState(context)) {
                        showStoragePermissionDialog(context);
                    } else {
                        BrowserUtils.getProgressDialog(context, requestCode).show();
                        EasyPermissions.requestPermissions((Activity) context, "需要存储的权限", requestCode, PermissionGroups.STORAGE_PERMISSIONS);
                    }
                }
            } else {
                if (hasPermissions(context, PermissionGroups.STORAGE_PERMISSIONS)) {
                    callback.onGranted();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ManageStorageDialog.show((Activity) context, () -> {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    });
                } else {
                    if (AppPreferences.isStoragePermissionState(context)) {
                        showStoragePermissionDialog(context);
                    } else {
                        BrowserUtils.getProgressDialog(context, requestCode).show();
                        EasyPermissions.requestPermissions((Activity) context, "需要存储的权限", requestCode,
                                PermissionGroups.STORAGE_PERMISSIONS);
                    }
                }
            }
        } else {
            callback.onGranted();
        }
    }

    /**
     * On API 30+ opens this package's all-files access screen, otherwise its app details screen;
     * either way the result comes back to onActivityResult with requestCode.
     */
    public static void openManageStorageSettings(Activity activity, int requestCode) {
        String action;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
        } else {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        }
        Intent intent = new Intent(action);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uri.fromParts builds the same "package:" URI that openManageStorageSettings gets from
     * Uri.parse.
     */
    public static void openAppDetailsSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The single shared loading dialog; its dismiss listener nulls it, so the next
     * getProgressDialog builds a fresh one.
     */
    private static com.tormetra.publiccode.view.LoadingDialog progressDialog;

    /**
     * Returns the existing dialog while one is alive, so context and requestCode from later calls
     * are ignored until it is dismissed.
     */
    public static com.tormetra.publiccode.view.LoadingDialog getProgressDialog(Context context, int requestCode) {
        if (progressDialog == null) {
            progressDialog = new com.tormetra.publiccode.view.LoadingDialog(context, requestCode);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    progressDialog = null;
                }
            });
        }
        return progressDialog;
    }

    /**
     * Null unless a dialog exists and is currently showing.
     */
    public static com.tormetra.publiccode.view.LoadingDialog getShowingProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return progressDialog;
        }
        return null;
    }

    /**
     * Fixed suffix that rewriteUrl searches for. It includes a leading dot and a trailing slash,
     * so only a subdomain followed by a path matches.
     */
    public static String getDomainSuffix() {
        String URI_PREFIX = ".168play.cn/";
        return URI_PREFIX;
    }

    /**
     * 同步网站设置数据
     */
    public static void syncWebsiteSettings(Context context) {
        // Does nothing when the DatabaseManager database is unavailable.
        SQLiteDatabase mDatabase = DatabaseManager.getInstance().getDatabase();
        if (mDatabase == null)
            return;
        BookmarkDao bookmarkStore = new BookmarkDao(mDatabase, context);
        // Sends the stored sug md5. A response containing "url" clears the title/URL table,
        // refills it from the "title" and "url" arrays, and stores the new md5. A response without
        // "url" leaves the table and md5 as they are. Parse errors are only logged.
        HttpSender.get(context, SettingsStore.getInstance().getValidDomain() + "/AppSettings.ashx?type=" + 40 + "&md5="
                + AppPreferences.getSugMd5(context), response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("url")) {
                    bookmarkStore.clearTitleUrls();
                    JSONArray titleArray = jsonObject.optJSONArray("title");
                    JSONArray urlArray = jsonObject.optJSONArray("url");
                    bookmarkStore.insertTitleUrls(titleArray, urlArray);
                    AppPreferences.setSugMd5(context, jsonObject.optString("md5"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * requestStoragePermission calls this only when permission is granted at the time of its call.
     */
    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * Brings the system bars back after the video player leaves full screen (mode 3: status bar
     * and navigation bar both shown).
     */
    public static void applySystemUi(Activity activity, int mode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Modes other than 3 are ignored, and a null or finishing activity has already returned.
        if (mode == 3) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
