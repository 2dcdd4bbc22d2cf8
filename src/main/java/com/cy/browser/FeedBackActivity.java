/*
 * Shows a web page in a WebView for one of three uses, chosen from intent extras: SDK sharing list
 * (shareInfoSdk 2), report, or plain feedback. onCreate reads those extras first, because both the
 * title and the URL depend on them. The page talks back through the "toApp" JavaScript bridge,
 * which supplies device and version parameters, closes the screen, opens a WeChat customer service
 * chat or a mini program, and sets a feedback flag. A script injected again and again rewrites the
 * page's contact card so it calls goWxKf. Links to other hosts are handed to BrowserActivity
 * rather than loaded here.
 */
package com.cy.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.browser.utils.AppPreferences;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.network.http.client.callback.HttpCallback;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.WxMiniProgramLauncher;
import com.lanvanor.hidefilelibrary.promotion.MD5Util;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.adblockplus.libadblockplus.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈公用类
 *
 */

public class FeedBackActivity extends RootActivity implements View.OnClickListener {
	private WebView webView;
	// 是否是举报模式，如果是，则隐藏掉多余的标签
	private boolean isReport;
	/**
	 * Only the value 2 has a meaning here, the SDK sharing list, and it takes precedence over
	 * isReport.
	 */
	private int shareInfoMode;
	/**
	 * Chooses which customer service URL goWxKf opens, and whether the delayed message to
	 * messageHandler is sent.
	 */
	private boolean isAltCustomerService;
	@Override
	public int getLayoutId() {
		return R.layout.activity_feedback;
	}



	private void initTitle() {
		TextView titleNameTv = (TextView) findViewById(R.id.title_title_tv);
		// The SDK list title wins even when isReport is also true.
		if (shareInfoMode == 2){
			titleNameTv.setText("SDK共享清单");
		}else{
			if (isReport) {
				titleNameTv.setText("举报中心");
			} else {
				titleNameTv.setText(getResources().getString(R.string.feedback));
			}
		}
		RelativeLayout backLay = (RelativeLayout) findViewById(R.id.backLay);
		backLay.setVisibility(View.VISIBLE);
		backLay.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// ----初始化title
		initTitle();
		webView = (WebView) findViewById(R.id.webview);
		// ----配置webview-----------------------------------
		configureWebSettings(webView);
		// ----添加js桥梁-----------------------------------
		webView.addJavascriptInterface(new FeedBackJsInterface(), "toApp");
		final StringBuilder builder = new StringBuilder();
		if (shareInfoMode == 2){
			builder.append("https://browser.example/hwz/about/shareInfoSdk.html?packagename=" + getPackageName());
		}else{
			builder.append(AppConfigPrefs.getFeedbackUrl(this));
			if (isReport){
				// Report mode adds its flag as the URL's first query parameter.
				builder.append("?isReport=1");
			}
		}
		webView.loadUrl(builder.toString());
		final String injectScript = getInjectScript();
		// The host of the starting URL is the only one allowed to load inside this WebView. If it
		// were null, equalsIgnoreCase would never match, and every link would leave the WebView.
		final String allowedHost = Uri.parse(builder.toString()).getHost();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String host = Uri.parse(url).getHost();
				// Host comparison ignores case. URLs with no host, such as opaque schemes, are
				// consumed and open nothing.
				if (host != null && host.equalsIgnoreCase(allowedHost)) {
					return false;
				}
				// Pages of other hosts open in the browser, away from the toApp bridge.
				if (host != null) {
					startActivity(new Intent(FeedBackActivity.this, BrowserActivity.class).putExtra("url", url));
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The same script also runs on progress changes and title updates. Rerunning it is
				// harmless because it only hides elements, sets text and replaces click handlers.
				if (!TextUtils.isEmpty(injectScript)){
					webView.loadUrl("javascript:" + injectScript);
				}
				// 加入js代码，完成需要显示的项目
				if (isReport){
					// This local string hides the outer injectScript and holds the report-only
					// script. It opens the reply form and relabels it for reporting, and its
					// submit button calls toApp.goBack, so sending a report closes the screen.
					String injectScript = "javascript:$(\"#userreply\").click();$(\"#replyfeedback div\").eq(0).hide();$(\"#addfeedback_content\").attr(\"placeholder\", \"请输入举报内容...\");$(\"#browserurlV2 p,#canceluserreply\").hide();$(\"#addfeedback_userreply span\").html(\"举报\");$(\"#feedbacksueess p\").hide();$(\"#feedback\").unbind(\"click\");$(\"#feedback\").click(function(){toApp.goBack();});";
					webView.loadUrl(injectScript);
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (!TextUtils.isEmpty(injectScript)){
					webView.loadUrl("javascript:" + injectScript);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (!TextUtils.isEmpty(injectScript)){
					webView.loadUrl("javascript:" + injectScript);
				}
			}
		});
	}

	private void resetBrowserFlag(){
		BrowserApplication.isEnabled = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isReport = getIntent().getBooleanExtra("isReport", false);
		// Read before the WebView is built, because goWxKf reads this field when the page calls
		// it.
		isAltCustomerService = AppPreferences.isReviewed(this);
		shareInfoMode = getIntent().getIntExtra("shareInfoSdk",0);
		initWebView();
		resetBrowserFlag();
		// Clears the stored feedback flag each time the screen opens. The page sets it again
		// through setFeedbackState.
		AppPreferences.setFeedback(this,false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// WebView timers are shared by every WebView in the process, so resuming here keeps
			// those of other screens from being left paused by onPause.
			webView.resumeTimers();
		}
	}


	/**
	 * Reports true when the package manager knows the package. NameNotFoundException is the only
	 * outcome that gives false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through the page history first and closes the screen only when there is
		// nothing to go back to. Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()){
				webView.goBack();
			}else{
				finish();
			}
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backLay:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.pauseTimers();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.resumeTimers();
		}

	}

	// WebView的设置
	protected void configureWebSettings(WebView aWebView) {
		aWebView.setScrollbarFadingEnabled(true);
		aWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		aWebView.setHorizontalScrollBarEnabled(false);
		aWebView.setMapTrackballToArrowKeys(false);
		aWebView.getSettings().setDisplayZoomControls(false);
		// ----WebView数据库存储路径
		String databasePath = BrowserApplication.getInstance().getDir("databases", Context.MODE_PRIVATE).getPath();
		// ---WebView缓存路径
		String appCacheDir = BrowserApplication.getInstance().getDir("cache", Context.MODE_PRIVATE).getPath();
		WebSettings webSettings = aWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// Every load goes to the network and never uses the cache, so the page content is always
		// current.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// ----设置UA
		webSettings.setUserAgentString(CommonUtils.getHuaweiUserAgent(this));
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(true);
		webSettings.setGeolocationDatabasePath(databasePath);
		webSettings.setDatabasePath(databasePath);
		webSettings.setGeolocationEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Mixed content mode only exists from Lollipop on, so earlier versions keep their
			// default behaviour.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}

	class FeedBackJsInterface {
		@JavascriptInterface
		public String getFeedBacParam() {
			// When the caller passed no "recentlyurl", put with a null value leaves that key out
			// of the JSON.
			String recentlyUrl = getIntent().getStringExtra("recentlyurl");
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("browseruserid", AppConfigPrefs.getNameUserId(FeedBackActivity.this));
				jsonObject.put("userid", CommonUtils.getDeviceUniqueId(FeedBackActivity.this));
				jsonObject.put("currentversion", CommonUtils.getVersionCode(FeedBackActivity.this));
				jsonObject.put("packagename", getPackageName());
				jsonObject.put("recentlyurl", recentlyUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject.toString();
		}

		@JavascriptInterface
		public void goBack() {
			finish();
		}
		@JavascriptInterface
		public void goWxKf() {
			// Without the WeChat app there is nothing to open, so the user sees a toast and the
			// method returns early.
			if (!isPackageInstalled(FeedBackActivity.this, "com.tencent.mm")) {
				Toast.makeText(FeedBackActivity.this, "未安装微信，无法添加客服微信", Toast.LENGTH_LONG).show();
				return;
			}
			final String appId = getString(R.string.weixin_appid);
			IWXAPI api = WXAPIFactory.createWXAPI(FeedBackActivity.this, appId);
			api.registerApp(appId);
			// If the installed WeChat reports a support level below this threshold, nothing
			// happens: no chat opens and no message is sent.
			if (api.getWXAppSupportAPI() >= 0x2800073A) {
				WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
				req.corpId = "YOUR_CORP_ID";
				if (!isAltCustomerService){
					req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
					// Only the default customer service path schedules message 0x2b67, one second
					// later, to run on messageHandler.
					messageHandler.sendEmptyMessageDelayed(0x2b67,1000L);
				}else{
					req.url = "https://work.weixin.qq.com/kfid/YOUR_ALT_KF_ID";
				}
				api.sendReq(req);
			}
		}

		@JavascriptInterface
		public void setFeedbackState(){
			// Writes the flag only when it is not already set, so repeated calls from the page do
			// no extra writes.
			if (!AppPreferences.isFeedback(FeedBackActivity.this)){
				AppPreferences.setFeedback(FeedBackActivity.this,true);
			}
		}

		@JavascriptInterface
		public void goMiniProgram(String id,String path) {
			WxMiniProgramLauncher.getInstance(FeedBackActivity.this).launchMiniProgram(id,path);
		}

	}

	/**
	 * Wrapping the script in setTimeout with 0 delay lets it run after the current page script. It
	 * hides several page sections, rewrites the card texts, and makes the card call toApp.goWxKf.
	 * unbind runs before click, so repeated injections never stack handlers.
	 */
	public String getInjectScript(){
		return "setTimeout(function(){" +
				"$(\"#content\").hide();" +
				"$(\".miniProgram\").next(\"div\").hide();" +
				"document.querySelector(\".hotQ\").style.display=\"none\";" +
				"document.querySelector(\"#browserurlV2\").style.display=\"none\";" +
				"$(\".miniProgram p\").eq(0).html(\"联系方式：点击“联系我”，联系微信在线客服\");" +
				"$(\".card p\").eq(0).html(\"微信在线客服\");" +
				"$(\".card p\").eq(1).html(\"\");" +
				"$(\".card p\").eq(2).html(\"联系我\");" +
				"$(\".card\").unbind(\"click\").click(function(){" +
				"toApp.goWxKf()" +
				"});},0);";
	}

	/**
	 * Created as a field, so it belongs to the thread that constructs the activity. It only acts
	 * on the message code that goWxKf sends.
	 */
	Handler messageHandler = new Handler() {

		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0x2b67 :
					Map<String, RequestBody> map = new HashMap<>();
					String phoneNum = "13000000000";
					MediaType stringType = MediaType.parse("text/plain");
					String time = System.currentTimeMillis() + "";
					// SIGN is the MD5 of num, time and the API token joined with "|". Example:
					// time "1000" signs "<num>|1000|<token>". time is milliseconds since the
					// epoch, sent as text.
					String sign = MD5Util.md5(phoneNum + "|" + time + "|" + getString(R.string.tongji_api_token));
					map.put("num", RequestBody.create(stringType, phoneNum));
					map.put("timespan", RequestBody.create(stringType, time));
					map.put("SIGN", RequestBody.create(stringType, sign));
					HttpSender.post(FeedBackActivity.this, "https://api.example/privatespace/getauthcode", map, new HttpCallback() {
						@Override
						public void onSuccess(String message) {
							String result = "成功：" + message;
						}

						@Override
						public void onFailure(String error) {
							String result = "失败：" + error;

						}
					});
				break;
				default:
					break;
			}
		}
	};
}
