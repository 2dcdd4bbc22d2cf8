/*
 * Decides the browser's home page URL and keeps the remote configuration and home-page resources
 * current. loadHomePage sends the package, version, channel, last update timestamp and other
 * values to a settings endpoint, and the reply goes to applyRemoteConfig. That method stores
 * search URLs, lists and link settings. When the server gives a new timestamp, it downloads an
 * archive into the files directory, unpacks it, and rebuilds AssetConfigLoader so the scripts are
 * read again. For both the home page and the hot-site list, local copies under the files directory
 * take precedence over bundled assets.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cy.browser.settings.SettingsStore;
import com.tormetra.publiccode.bean.HotSiteBean;
import com.tormetra.publiccode.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewUtil {
	
	/**
	 * Filled by loadHomePage. Until that runs it is empty, and the review state would be stored
	 * for an empty version.
	 */
	private static String version = "";
	private static String homePageName="custompage";
	
	/**
	 * Uses the downloaded page only if the HTML file itself exists, e.g.
	 * filesDir/home/custompage.html; otherwise it uses the bundled asset.
	 */
	public static String getHomeUrl(Context context) {
		String dataDir=context.getFilesDir() + "/";
		File htmlFile=new File(dataDir+"home/"+ homePageName +".html");
		if(htmlFile.exists())
		{
			return "file://"+ dataDir + "home/"+ homePageName +".html";
		}
		else
		{
			return "file:///android_asset/home/"+ homePageName +".html";
		}		
	}

	public static void applyRemoteConfig(final Context context,
			final String json) {
		// All parsing, preference writes and the download run on a new background thread, so the
		// caller returns at once. A JSONException is printed and ends this thread's remaining
		// work.
		new Thread() {

			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(json);
					String baiduSearchUrl = jsonObject
							.optString("baidusearchurl");
					SettingsStore.getInstance().setBaiduSearchUrl(context,
							baiduSearchUrl);

					String sougouSearchUrl = jsonObject
							.optString("sogousearchurl");
					SettingsStore.getInstance().setSougouSearchUrl(context,
							sougouSearchUrl);

					// If the user never changed the search engine, the server's default is used.
					// Otherwise the user's engine is kept: a current default containing baidu.com
					// is replaced by the new Baidu URL, and anything else by the new Sogou URL.
					// Missing keys come back from optString as empty strings and are stored as
					// they are.
					if (!SettingsStore.getInstance()
							.hasChangedSearchEngine(context)) {
						String defaultSearchUrl = jsonObject
								.optString("defaultsearchurl");
						SettingsStore.getInstance().setDefaultSearchUrl(context,
								defaultSearchUrl);
					} else {
						if (SettingsStore.getInstance()
								.getDefaultSearchUrl(context)
								.contains("baidu.com")) {
							SettingsStore.getInstance().setDefaultSearchUrl(
									context, baiduSearchUrl);
						} else {
							SettingsStore.getInstance().setDefaultSearchUrl(
									context, sougouSearchUrl);
						}
					}

					// 添加当前上网使用的pv次数统计
					if (jsonObject.has("pv")) {
						// getInt throws for a non-numeric value, which skips every later step,
						// including the download.
						int PVNumber = jsonObject.getInt("pv");
						SettingsStore.getInstance().setAdPvNumber(PVNumber);
					}
					// 修改广告弹出的时间
					if (jsonObject.has("time")) {
						int times = jsonObject.getInt("time");
						SettingsStore.getInstance().setAdTimeNumber(times);
					}
					// 天气接口地址
					if (jsonObject.has("locweatherurl")) {
						String locweatherResult = jsonObject.optString("locweatherurl");
						AppPreferences.putString2(context, "locweatherurl", locweatherResult);
					}
					// IP天气接口地址
					if (jsonObject.has("ipweatherurl")) {
						String ipweatherResult = jsonObject.optString("ipweatherurl");
						AppPreferences.putString2(context, "ipweatherurl", ipweatherResult);
					}

					//游戏链接
					if (jsonObject.has("gamedomain")) {
						SettingsStore.getInstance().saveKeyValue("gamedomain", jsonObject.getString("gamedomain"));
					}

					//新闻链接
					if (jsonObject.has("newsdomain")) {
						SettingsStore.getInstance().saveKeyValue("newsdomain", jsonObject.getString("newsdomain"));
					}

					//美女链接
					if (jsonObject.has("opgirlotherurl")) {
						SettingsStore.getInstance().saveKeyValue("opgirlotherurl", jsonObject.getString("opgirlotherurl"));
					}

					//百度影视链接
					if (jsonObject.has("bdfilmurl")) {
						SettingsStore.getInstance().saveKeyValue("bdfilmurl", jsonObject.getString("bdfilmurl"));
					}

					//新闻分享的主体域名
					if (jsonObject.has("newssharedomain")) {
						String newssharedomain = jsonObject.getString("newssharedomain");
						SettingsStore.getInstance().saveKeyValue("newssharedomain", newssharedomain);
					}

					//书籍域名
					if (jsonObject.has("bookdomain")) {
						String bookdomain = jsonObject.getString("bookdomain");
						SettingsStore.getInstance().saveKeyValue("bookdomain", bookdomain);
					}

					// The arrays are passed to SettingsStore unchanged: title, img, weburl and key
					// feed the black, push, sites and white lists.
					if (jsonObject.has("title")) {
						JSONArray blacklistArrays = jsonObject.getJSONArray("title");
						SettingsStore.getInstance().setBlackList(blacklistArrays);
					}

					if (jsonObject.has("img")) {
						JSONArray pushListArrays = jsonObject.getJSONArray("img");
						SettingsStore.getInstance().setPushList(pushListArrays);
					}

					if (jsonObject.has("weburl")) {
						JSONArray postLinkArrays = jsonObject.getJSONArray("weburl");
						SettingsStore.getInstance().setSitesList(postLinkArrays);
					}

					if (jsonObject.has("key")) {
						JSONArray postLinkArrays = jsonObject.getJSONArray("key");
						SettingsStore.getInstance().setWhiteList(postLinkArrays);
					}
					if (jsonObject.has("md5")) {
						String md5 = jsonObject.getString("md5");
						AppPreferences.putString2(context, "md5", md5);
					}

					// Only the key's presence matters. Its value is ignored, and the version read
					// by loadHomePage is recorded instead.
					if (jsonObject.has("restate")) {
						AppPreferences.setReviewState(context, version);
					}
					String defaultInfo = "https://ai.m.taobao.com/index.html?pid=YOUR_TAOBAO_PID" +
							"^http://c.duomai.com/track.php?site_id=YOUR_SITE_ID&aid=YOUR_AD_ID&euid=&t=http%3A%2F%2Fm.jd.com%2F" +
							"^http://wap.gamersky.com/news/" +
							"^https://toutiao.eastday.com/?qid=YOUR_QID";
					// A missing key falls back to the four-part default. The "^" is escaped
					// because split takes a regex. Parts map by position: "a^b^c^d^e" stores a to
					// d as the four sp URLs and e as spbookurl.
					String[] urls = jsonObject.optString("bigimgsp", defaultInfo).split("\\^");
					// A value with fewer than four parts is skipped (it would throw on this thread).
					if (urls.length >= 4) {
					AppPreferences.putString2(context, "spitaobaourl", urls[0]);
					AppPreferences.putString2(context, "spjingdongurl", urls[1]);
					AppPreferences.putString2(context, "spgameurl", urls[2]);
					AppPreferences.putString2(context, "spnewsurl", urls[3]);
					}
					if(urls.length > 4) {
						AppPreferences.putString2(context, "spbookurl", urls[4]);
					}
					//阅读器营销弹窗
					AppPreferences.putString2(context, "spReadNovelPopup", jsonObject.optString("readnovelpopup"));
					String noLocation = BrowserUtils.unscrambleText(jsonObject.optString("spnolocation"));
					AppPreferences.setNoLocation(context, noLocation);
					//应用自有配置
					CommonUtils.applyConfig(context, jsonObject);
					// The update request is made only while AppPreferences does not report the
					// reviewed state.
					if (!AppPreferences.isReviewed(context)) {
						HttpUtil.requestUpdate(context);
					}
					// A timestamp of "0" means nothing new, and the method returns here. A missing
					// key throws, which also ends the work through the outer catch, before any
					// download.
					if("0".equals(jsonObject.getString("timestamp"))){
						return;
					}
					// Any earlier archive is removed so the download starts from an empty file.
					String outPath = context.getFilesDir() + "/hwz.zip";
					File zFile = new File(outPath);
					if (zFile.exists()) {
						zFile.delete();
					}
					try {
						URL url = new URL(jsonObject.getString("url"));
						URLConnection conn = url.openConnection();
						InputStream is = conn.getInputStream();
						byte[] buf = new byte[1024];

						int len = 0;
						;
						OutputStream os = new FileOutputStream(outPath);

						while ((len = is.read(buf)) != -1) {
							os.write(buf, 0, len);
						}

						os.close();
						is.close();
						// Unpacks into the files directory, where the loaders look first. The
						// callback then rebuilds AssetConfigLoader with needCreate true, so every
						// script is read again from the new files.
						FileUtil.unzip(zFile, context.getFilesDir() + "/",new Callback() {
							@Override
							public void onResult(Object success) {
								AssetConfigLoader.createInstance(context,true);
							}
						});
						// loadHomePage sends this saved timestamp with the next request. A failed
						// download skips this line, so the same archive can be offered again.
						SharedPreferences sp = context.getSharedPreferences("config", 0);//私有数据
						sp.edit().putLong("updatetime", jsonObject.getLong("timestamp")).commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}

		}.start();

	}

	/**
	 * Reads the hot-site list from filesDir/hot/zhjson.txt when the hot folder exists, else from
	 * the bundled asset. The check is on the folder, so a folder without the file throws, and the
	 * list comes back empty.
	 */
	public static ArrayList<HotSiteBean> loadSiteList(Context context) {
		ArrayList<HotSiteBean> sites = new ArrayList<HotSiteBean>();
		try {
			InputStream is = null;
			String dataDir=context.getFilesDir() + "/";
			String jsonPath;
			File hotFolder=new File(dataDir+ "hot");
			if (!hotFolder.exists()) {
				jsonPath = "hot/zhjson.txt";
				is = context.getAssets().open("hot/zhjson.txt");
			}
			else
			{
				jsonPath=context.getFilesDir() + "/hot/zhjson.txt";
				File file=new File(jsonPath);
				is=new FileInputStream(file);
			}
			LogUtil.log("WebViewUtil", jsonPath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = 0;
			;
			while ((len = is.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			baos.close();
			is.close();

			// GBK-decoded JSON holding a "sites" array of entries with sitename, siteurl and logo.
			String json = new String(baos.toByteArray(), "GBK");

			JSONObject jsObj = new JSONObject(json);

			JSONArray sitesArray = jsObj.getJSONArray("sites");
			boolean isReviewed = AppPreferences.isReviewed(context);
			for (int i = 0; i < sitesArray.length(); i++) {
				JSONObject siteObj = sitesArray.getJSONObject(i);

				String siteName = siteObj.getString("sitename");
				// These two named entries are left out until the app is in the reviewed state.
				if (!isReviewed && (siteName.equals("找小说") || siteName.equals("找游戏"))) {
					continue;
				}
				String siteUrl = siteObj.getString("siteurl");
				String siteLogo = siteObj.getString("logo");

				HotSiteBean site = new HotSiteBean();
				site.setName(siteName);
				site.setUrl(siteUrl);
				site.setLogo(siteLogo);

				sites.add(site);
			}
		} catch (Exception e) {
			// The error is logged, and any sites added before the failure are still returned.
			LogUtil.error("WebViewUtil", e.toString());
		}
		return sites;

	}

	/**
	 * Initialises SettingsStore, starts the settings request and then returns the home page URL.
	 * The URL depends on whether filesDir/home exists at this point, not on the reply, so newly
	 * downloaded files take effect on a later call.
	 */
	public static String loadHomePage(Context context) {
		SettingsStore.getInstance().initPrefs(context);
		String stringBuilder = context.getFilesDir() +
				"/";

		String packageName = context.getPackageName();
		String url;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			// Stored in the static field before the request, so the reply handler can record the
			// review state for this version.
			version = packageInfo.versionName;
			String channel = context.getPackageManager()
							.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
							.metaData.getString("UMENG_CHANNEL");
			// "360" is used when the UMENG_CHANNEL entry is absent. If the app has no meta-data
			// bundle at all, the call above throws and no request is sent, but the home URL is
			// still returned.
			if (channel == null) {
				channel ="360";
			}

			// updatetime defaults to 0 until an archive has been applied, which tells the server
			// this install holds nothing newer.
			url = "/AppSettings.ashx?type=2&" +
					"PackageName=" + packageName +
					"&Version=" + version +
					"&Channel=" + channel +
					"&timestamp=" +
					context.getSharedPreferences("config", 0).getLong("updatetime", 0) +
					"&md5=" + AppPreferences.getStringOrEmpty(context, "md5") +
					"&restate=" + AppPreferences.getReviewState(context, version) +
					"&device=" +
					CommonUtils.getDeviceUniqueId(context);
			url += HttpUtil.buildQueryParams(context);

			String ua= CommonUtils.getHuaweiUserAgent(context);
			// The user agent is URL-encoded so spaces and other characters do not break the query
			// string.
			String encodedUA= URLEncoder.encode(ua,"UTF-8");
			url=url+"&useragent="+ encodedUA;
			HttpUtil.get(url, new Callback() {
				@Override
				public void onResult(Object object) {
					try {
						// The whole response body is treated as the configuration JSON.
						applyRemoteConfig(context, object.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Checks the home folder, while getHomeUrl checks the HTML file itself.
		File htmlFile= new File(stringBuilder+ "home");
		if (htmlFile.exists()) {
			return "file://" + stringBuilder + "home/" +  homePageName +
					".html";
		}
		return "file:///android_asset/home/" +  homePageName +
				".html";
	}

}
