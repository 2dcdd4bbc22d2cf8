/*
 * Builds the browser's bottom "more" menu panel on the view tree that BaseMoreMenuBar provides,
 * and routes most item taps through one onClick that branches on the view id. The constructor
 * stores the activity and both controllers, then inflateViews looks up child views from
 * contentView, registers listeners, fills two lists of containers and labels, and paints the
 * initial state. Clicks read and write toggles kept in shared preferences, AppPreferences,
 * AppConfigPrefs and static BrowserApplication flags, act on the current tab through the two
 * controllers, and mostly end by closing the menu. applyTheme and showMenu read that shared state
 * again to repaint icons, so toggles changed elsewhere show up only after one of them runs.
 */
package com.cy.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cy.browser.BookmarkHistoryActivity;
import com.cy.browser.BrowserActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.DownloadManagerActivity;
import com.cy.browser.FeedBackActivity;
import com.cy.browser.FullScreenUtils;
import com.cy.browser.PhotoActivity;
import com.cy.browser.SettingActivity;
import com.cy.browser.UserCentreActivity;
import com.cy.browser.core.controller.BrowserUiController;
import com.cy.browser.core.controller.TabManager;
import com.cy.browser.webui.DefaultWebViewFactory;
import com.cy.browser.webui.ShareDialog;
import com.cy.browser.utils.AppDataManager;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.FileUtil;
import com.kwad.sdk.R;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.DialogHelper;
import com.lanvanor.hidefilelibrary.EncyPhotoPackageActivity;
import com.lanvanor.hidefilelibrary.VideoActivity;
import com.lanvanor.hidefilelibrary.media.UserPrefs;
import com.lanvanor.hidefilelibrary.payment.MemberInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/***
 * 底部菜单栏
 */
public class BottomMoreMenuBar extends BaseMoreMenuBar implements View.OnClickListener{
	/**
	 * Public and static, so it holds one value for the whole process; it mirrors the "noCacheOpen"
	 * preference, is reloaded by updateModeIcons, and is written back whenever onClick toggles it.
	 */
	public static boolean noTraceMode = false;
	private LinearLayout bottomLayout,mainMenuLayout;
	private LinearLayout footerLayout;
	private ImageView bookmarkIcon,historyIcon,downloadIcon,cacheIcon,saveIcon,reloadIcon,fontIcon;
	private ImageView floatingIcon,networkIcon;
	/**
	 * Static so that the static refreshStealthIcon and hideStealthIcon can reach it, but only
	 * inflateViews assigns it, so an instance must have been built before either is called.
	 */
	private static ImageView stealthIcon;
	private ImageView refreshIcon,exitIcon;
	private ImageView favoriteIcon;
	private TextView nightModeLabel,labelText,settingsLabel,fontLabel,shareLabel,feedbackLabel,lightLabel,uaLabel,desktopLabel,arrowIcon,photoLabel,photoLabel2;
	private RelativeLayout userCenterItem;
	private TextView loginText;
	private ImageView avatarView;
	private ImageView closeMenuIcon, nightIcon,fullScreenIcon ;
	private RelativeLayout bottomRow;
	private TextView dividerView;
	private ImageView noTraceIcon ,noImageIcon ;
	private ImageView feedbackBadge;
	private ImageView themeIcon;
	private ImageView desktopIcon,uaIcon;
	private ImageView reportIcon;
	private Activity activity;
	private DialogHelper noImageDialog;
	private View favoriteItem;
	private View exitItem;
	private View screenshotItem;
	/**
	 * Holds "day" or "night" from the "browser_model" preference, loaded in showMenu; it is still
	 * null during construction, so the day/night branches that compare against it do nothing until
	 * the menu has been shown once.
	 */
	private String browserModel;
	/**
	 * Assigned in showMenu and updateModeIcons; inflateViews calls updateModeIcons, so it is
	 * already set before any click can use it.
	 */
	private SharedPreferences prefs;
	/**
	 * Item containers whose background applyTheme replaces with the themed resource.
	 */
	private List<View> clickableItems = new ArrayList<>();
	/**
	 * Text views that applyMenuIcons recolours for day or night.
	 */
	private List<TextView> labels = new ArrayList<>();
	private BrowserUiController controller;
	private TabManager tabController;

	/**
	 * super(context) has to run first because inflateViews uses the contentView and hostContext
	 * from the base class; controller must also be assigned before inflateViews, since its
	 * updateIconVisibility call ends in controller.updateToolbar().
	 */
	public BottomMoreMenuBar(Activity context,TabManager ctrl,BrowserUiController uiController) {
		super(context);
		activity=context;
		this.controller=uiController;
		this.tabController=ctrl;
		inflateViews();
	}

	/**
	 * Repaints the UA icon from the stored status (1 means phone, any other value desktop). When
	 * click is true it also applies the matching user-agent string to the current tab and reloads
	 * it, except on the home page. Any exception, including one from URL encoding, is caught and
	 * printed, so a failed switch still leaves the menu usable.
	 */
	private void setUserAgentImage(boolean click) {
		try {
			int status = AppPreferences.getUaStatus(hostContext);
			if (status == 1) {//手机版
				uaIcon.setImageResource(BrowserApplication.nightMode?2131231125:2131231126);

				if(click){
					Toast.makeText(hostContext,"UA已切换为手机版", Toast.LENGTH_LONG).show();
					if (!controller.getCurrentTab().isHomePage()) {
						controller.getCurrentTab().webView.getSettings().setUserAgentString(CommonUtils.getHuaweiUserAgent(hostContext));
						controller.getCurrentTab().reload();
					}
					BrowserUtils.showToastGlobal("click_phone_ua");
				}
			} else {//电脑版
				uaIcon.setImageResource(2131231127);
				if (click) {
					Toast.makeText(hostContext, "UA已切换为电脑版", Toast.LENGTH_LONG).show();
					if (!controller.getCurrentTab().isHomePage()) {
						controller.getCurrentTab().webView.getSettings().setUserAgentString(CommonUtils.buildUserAgent(hostContext));
						String url = controller.getCurrentTab().webView.getUrl();
						// Pages whose URL contains the mobile path prefix are not simply reloaded:
						// the prefix is swapped for the desktop path, and a list-view query is
						// appended unless the URL already ends with "&vmode=list"; e.g. a
						// remaining path "home" becomes "homeall?path=%2F&vmode=list".
						Pattern pattern = Pattern.compile("https://pan.baidu.com/wap/", Pattern.CASE_INSENSITIVE);
						if (pattern.matcher(url).find()) {
							String newUrl = url.replaceAll("(?i)https://pan.baidu.com/wap/", "https://pan.baidu.com/disk/");
							if (!newUrl.toLowerCase().endsWith("&vmode=list")) {
								newUrl = newUrl + "all?path=%2F&vmode=list";
							}
							// escape backslashes and quotes before embedding in the script literal
							String scriptUrl = newUrl.replace("\\", "\\\\").replace("'", "\\'");
							// location.replace loads the new URL without adding a history entry,
							// so Back does not lead to the mobile page.
							controller.getCurrentTab().webView.runJavascript("location.replace('" + scriptUrl + "')");
						} else {
							controller.getCurrentTab().reload();
						}
						// Only URLs starting with "http" are reported; the URL is percent-encoded
						// as UTF-8 so it travels as a single query parameter of the logging
						// request.
						String curUrl = controller.getCurrentTab().getCurrentUrl();
						if (!TextUtils.isEmpty(curUrl) && curUrl.startsWith("http")) {
							String encodedUrl = URLEncoder.encode(curUrl, "UTF-8");
							String clickUrl = "https://service.example/service/addurlchangepclog?url=" + encodedUrl;
							HttpSender.send(hostContext, clickUrl);
						}
					}
					// The string passed depends on whether an animation is currently attached to
					// the UA icon.
					if (null != uaIcon.getAnimation()) {
						BrowserUtils.showToastGlobal("click_pc_ua_animation");
					} else {
						BrowserUtils.showToastGlobal("click_pc_ua");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses between two images for noImageIcon, based on whether the image-show type is "-1",
	 * the value onClick stores when images are shown.
	 */
	private void updateNoTraceIcon() {
		if ("-1".equals(AppConfigPrefs.getImageShowType(hostContext))) {
			noImageIcon.setImageResource(2131232099);
		}else{
			noImageIcon.setImageResource(2131232101);
		}
	}

	/**
	 * Passes pos as the "position" extra and starts BookmarkHistoryActivity with request code 0;
	 * the cast requires hostContext to be a BrowserActivity.
	 */
	private void openBookmarks(int pos){
		Intent intent = new Intent();
		intent.putExtra("position", pos);
		intent.setClass(hostContext, BookmarkHistoryActivity.class);
		((BrowserActivity) hostContext).startActivityForResult(intent, 0);
	}

	/**
	 * Shows the dot only while the download-notice flag is set.
	 */
	public static void refreshStealthIcon(Context context) {
		boolean showDot = AppPreferences.isShowDownloadNotice(context);
		stealthIcon.setVisibility(showDot ? View.VISIBLE : View.GONE);
	}

	/**
	 * 进入全屏模式的通用方法
	 */
	private void enterFullScreen() {
		// The process-wide flag is set before the window changes, so updateModeIcons and the
		// full-screen branch of onClick already treat full screen as on; the state is also
		// persisted through AppPreferences.setFullscreen.
		BrowserApplication.isUpdated = true;
		controller.setNightMode(false);
		FullScreenUtils.applyFullScreen(controller.activity);
		controller.showAddressBar();
		fullScreenIcon.setImageResource(2131232228);
		Toast.makeText(activity, "全屏模式已开启", Toast.LENGTH_SHORT).show();
		AppPreferences.setFullscreen(activity, true);
	}

	/**
	 * 更新底部菜单状态
	 */
	private void updateMenuState() {
		// Repaints the night icon, the badges, the no-image icon and the UA icon from stored
		// state; setUserAgentImage gets false, so nothing is applied to the tab.
		if ("night".equals(browserModel)) {
			nightIcon.setImageResource(2131232089);
		} else if ("day".equals(browserModel)) {
			nightIcon.setImageResource(2131232088);
		}
		updateIconVisibility();

		String imageType = AppConfigPrefs.getImageShowType(hostContext);
		if(!"-1".equals(imageType)){
			noImageIcon.setImageResource(2131232101);
		}else {
			// Only the shown-images type "-1" has a day/night pair of images; every other type
			// uses a single image.
			noImageIcon.setImageResource(BrowserApplication.nightMode ? 2131232100 : 2131232099);
		}
		setUserAgentImage(false);

	}


	/**
	 * 退出全屏模式的通用方法
	 */
	public void exitFullScreen() {
		// Undoes enterFullScreen's steps roughly in reverse order, then restores tabs, hides the
		// keyboard, clears the pending flag and resets the stored full-screen coordinates to -1.
		fullScreenIcon.setImageResource(2131232226);
		controller.setNightMode(true);
		FullScreenUtils.clearFullScreen(controller.activity);
		BrowserApplication.isUpdated = false;
		controller.restoreTabs();
		controller.hideKeyboard();
		BrowserApplication.pendingFullscreen = false;
		Toast.makeText(activity, "全屏模式已关闭", Toast.LENGTH_SHORT).show();
		AppPreferences.setFullscreen(activity, false);
		AppPreferences.setFullX(activity, -1);
		AppPreferences.setFullY(activity, -1);
	}

	private void openUserCentre() {
       // Started from the controller's activity with "from" set to 10 and request code 1070, so
       // that activity receives the result.
       Intent intent =new Intent(hostContext, UserCentreActivity.class);
		intent.putExtra("from", 10);
		controller.activity.startActivityForResult(intent, 1070);
	}


	/**
	 * Like refreshStealthIcon, this needs an instance to have inflated the views first.
	 */
	public static void hideStealthIcon() {
		stealthIcon .setVisibility(View.GONE);
    }



	/**
	 * Picks the night or day drawable for each icon from the static nightMode flag and recolours
	 * every collected label, so it must run after inflateViews has filled the fields and the
	 * labels list.
	 */
	private void applyMenuIcons() {
		historyIcon .setImageResource(BrowserApplication.nightMode ? 2131231636 : 2131231635);
		bookmarkIcon .setImageResource(BrowserApplication.nightMode ? 2131231596 : 2131231595);
		downloadIcon .setImageResource(BrowserApplication.nightMode ? 2131231544 : 2131231543);
		cacheIcon .setImageResource(BrowserApplication.nightMode ? 2131231542 : 2131231541);
		saveIcon .setImageResource(BrowserApplication.nightMode ? 2131231629 : 2131231628);
		reloadIcon .setImageResource(BrowserApplication.nightMode ? 2131231605 : 2131231604);
		fontIcon .setImageResource(BrowserApplication.nightMode ? 2131231608 : 2131231607);
		exitIcon .setImageResource(BrowserApplication.nightMode ? 2131231610 : 2131231609);
		refreshIcon .setImageResource(BrowserApplication.nightMode ? 2131231598 : 2131231597);

		for (int i = 0; i < labels.size(); i++) {
			TextView label = labels.get(i);
			label.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.white : 2131100035));
		}
	}

	


	/**
	 * Returns the same value as isMenuShowing; menuOpen is inherited from the base class.
	 */
	public boolean getIsShowView()
	{
		return menuOpen;
	}

	/**
	 * Dispatches on the clicked view's id. Branches that finish normally fall through to
	 * closeInstantly at the end, while the early returns for unavailable storage, a playing video
	 * and the item that swaps the footer for the main menu keep the menu open.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Toggles no-trace mode by flipping the static flag, saving it synchronously with commit,
		// and showing or hiding BottomBar's static marker view, which must already exist.
		if (id == 2131364018) {//无痕
			if (noTraceMode) {
				//关闭无痕
				noTraceIcon.setImageResource(2131232457);
				noTraceMode=false;
				Toast.makeText(hostContext,"无痕浏览已关闭", Toast.LENGTH_LONG).show();
				prefs.edit().putBoolean("noCacheOpen",noTraceMode).commit();
				BottomBar.noCacheView.setVisibility(View.GONE);
			}else{
				//开启无痕
				noTraceIcon.setImageResource(2131232459);
				noTraceMode=true;
				Toast.makeText(hostContext,"无痕浏览已开启", Toast.LENGTH_LONG).show();
				prefs.edit().putBoolean("noCacheOpen",noTraceMode).commit();
				BottomBar.noCacheView.setVisibility(View.VISIBLE);
			}
		} else if (id == 2131364029) {//隐藏图片开关
			// Image type "-1" means images are shown. From there a chooser dialog offers "1"
			// (images only on WiFi, per its toast) or "2" (no images); from any other type a tap
			// restores "-1" directly. Both paths reapply the mode to every tab through
			// applyImageMode.
			String imageType = AppConfigPrefs.getImageShowType(hostContext);
			if("-1".equals(imageType)) {
				DialogHelper.Builder builder = new DialogHelper.Builder(hostContext);
				builder.setType(1);
				builder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case org.adblockplus.libadblockplus.R.id.tv_bottom_image_4g:
							AppConfigPrefs.setImageShowType(hostContext, "1");
							Toast.makeText(hostContext, "已开启智能无图，仅在WiFi下显示图片", Toast.LENGTH_SHORT).show();
							break;
						case org.adblockplus.libadblockplus.R.id.tv_bottom_image_no:
							AppConfigPrefs.setImageShowType(hostContext, "2");
							Toast.makeText(hostContext, "已开启无图模式", Toast.LENGTH_SHORT).show();
							break;
						case org.adblockplus.libadblockplus.R.id.tv_no_image_canle:
							noImageDialog.dismiss();
							break;
						default:
							break;
						}
						// Every button ends here, so the dialog closes and the image mode is
						// reapplied even after cancel.
						noImageDialog.dismiss();
						DefaultWebViewFactory.applyImageMode(tabController.getTabList());
					}
				});
				noImageDialog = builder.build();
				noImageDialog.show();
			}else {
				//显示图片
				Toast.makeText(hostContext, "已关闭无图模式", Toast.LENGTH_SHORT).show();
				AppConfigPrefs.setImageShowType(hostContext, "-1");
				DefaultWebViewFactory.applyImageMode(tabController.getTabList());
			}
			// When the dialog path was taken, no choice has been stored yet, so this repaints from
			// the old type; later calls to updateMenuState repaint it again.
			updateNoTraceIcon();
		} else if (id == 2131364687) {

			// Flips the stored translate flag; only switching it on injects the translation script
			// into the current tab, and switching it off runs nothing on the page.
			boolean isOpenTranslateType=AppPreferences.isOpenTranslateType(hostContext);
			AppPreferences.setOpenTranslateType(hostContext,!isOpenTranslateType);
			if(!isOpenTranslateType){
				try {
					if (tabController.getCurrentTab().getWebView() != null) {
						tabController.getCurrentTab().getWebView().runJavascript(CommonUtils.translateScript);
						BrowserUtils.showToastWithDuration((Activity) hostContext, "正在翻译页面...", 2000L);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		} else if (id == 2131362897) {
			openUserCentre();
		} else if (id == 2131362898) {
			// Asks the page to call the toApp JavaScript bridge with the user agent and URL;
			// nothing happens if the current tab has no WebView.
			BrowserWebView currentTabView = tabController.getCurrentTab().getWebView();
			if (currentTabView != null) {
				currentTabView.runJavascript(
						"toApp.uploadAdInfo(0, 0, navigator.userAgent, document.URL);");
			}
		} else if (id == 2131362899) {
			openUserCentre();
		} else if (id == 2131364020) {
			//收藏当前页面
			if (!controller.getCurrentTab().getTitle().equals(tabController.getCurrentTitle())) {
				// Runs only when the tab's title differs from the title TabManager reports as
				// current; updateCurrentPageState uses the same comparison to make this item
				// unclickable.
				controller.refreshCurrentTab();
			}
		} else if (id == 2131364021) { //下载管理
			// The notice is cleared before the storage check, so the badge goes away even when the
			// manager cannot be opened.
			AppPreferences.setShowDownloadNotice(activity, false);
			if(!FileUtil.isStorageAvailable()){
				Toast.makeText(hostContext, hostContext.getString(2131755654), Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.setClass(hostContext, DownloadManagerActivity.class);
			CommonUtils.startActivitySafely(hostContext, intent);
		} else if (id == 2131364022) {
			// With notices disabled the app exits; otherwise the tabs are saved and the menu
			// closes at the end of onClick.
			if(AppPreferences.isNoticeDisabled(hostContext)) {
				controller.exitApp();
			}else {
			tabController.saveTabs();
			}
		} else if (id == 2131364024) {
			// While a video plays the toggle is ignored and the menu stays open. Otherwise, if
			// full screen is already on (home-page check or isUpdated), it exits. A tab whose
			// title equals the current title only sets the flag, icon and preference, without
			// changing the window. Any other non-null title goes through enterFullScreen, and a
			// null title exits.
			if (BrowserApplication.videoPlaying) {
				return ;
			}
			if (FullScreenUtils.isHomePageOpen() || BrowserApplication.isUpdated) {
				exitFullScreen();
			} else if (controller.getCurrentTab().getTitle() != null  && controller.getCurrentTab().getTitle().equals(tabController.getCurrentTitle())) {
				BrowserApplication.isUpdated = true;
				fullScreenIcon .setImageResource(2131232228);
				Toast.makeText(activity, "全屏模式已开启", Toast.LENGTH_SHORT).show();
				AppPreferences.setFullscreen(activity, true);
			} else if (!FullScreenUtils.isHomePageOpen() && !BrowserApplication.isUpdated && controller.getCurrentTab().getTitle() != null && !controller.getCurrentTab().getTitle().equals(tabController.getCurrentTitle())) {
				enterFullScreen();
			} else {
				exitFullScreen();
			}
		} else if (id == 2131364025) {
			//意见反馈
			String url="";
			// The recent URL stays empty when there is no current tab or it is the home page.
			// Opening feedback also clears the badge, both on screen and in the static flag that
			// updateIconVisibility reads.
			if (tabController != null && tabController.getCurrentTab() != null && !tabController.getCurrentTab().isHomePage()) {
				url = tabController.getCurrentTab().getCurrentUrl();
			}
			Intent intent=new Intent(hostContext,FeedBackActivity.class);
			intent.putExtra("recentlyurl",url);
			feedbackBadge.setVisibility(View.GONE);
			BrowserApplication.showFeedbackBadge=false;
			CommonUtils.startActivitySafely(hostContext, intent);
		}else if(id==2131364026){
			//显示图片收集视图
			hideFloatingIcon();
			if (!FileUtil.isStorageAvailable()) {
				Toast.makeText(hostContext, hostContext.getString(2131755654), Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.setClass(hostContext, PhotoActivity.class);
			CommonUtils.startActivitySafely(hostContext, intent);
		} else if (id == 2131364027) {
			// Swaps between "day" and "night" and saves the result. A null or other value leaves
			// the preference untouched but is still passed to setBrowserModel before the repaint
			// and config refresh.
			if ("day".equals(browserModel)) {
				prefs.edit().putString("browser_model", "night").commit();
				browserModel = "night";
			} else if ("night".equals(browserModel)) {
				prefs.edit().putString("browser_model", "day").commit();
				browserModel = "day";
			}
			controller.setBrowserModel(browserModel);
			updateModeIcons();
			AppDataManager.getInstance().getConfig().refresh();
		} else if (id == 2131364031) {
			openBookmarks(0);
		}else if (id ==2131364032) {
			// Reloads the current tab and also turns incognito off in TabManager.
			controller.getCurrentTab().reload();
			tabController.setIncognito(false);
		} else if (id == 2131364033) {

			// Uses the same empty-URL rule as feedback; started from the controller's activity
			// with request code 88 so it receives the result.
			String url = "";
			if (tabController != null && tabController.getCurrentTab() != null && !tabController.getCurrentTab().isHomePage()) {
				url = tabController.getCurrentTab().getCurrentUrl();
			}

			Intent intent = new Intent();
			intent.setClass(controller.activity, SettingActivity.class);
			intent.putExtra("recentlyurl", url);
			controller.activity.startActivityForResult(intent, 88);
		}else if (id ==2131364034) {
			try {
				// Captures the current WebView as a bitmap for the share dialog; any failure here,
				// such as a missing tab, is caught, and the menu still closes.
				Bitmap bap = BrowserUtils.captureWebView(activity, tabController.getCurrentTab().getWebView());
				ShareDialog.showShareDialog((Activity) hostContext, controller.getCurrentTab().getTitle(), controller.getCurrentTab().getUrl(), bap, BrowserActivity.wxApi);
			}catch(Exception e){
				e.printStackTrace();
			}
		} else if (id == 2131364035) {
			// Shows the exit item only off the home page, swaps the footer for the main menu, and
			// returns before closeInstantly so the menu stays open.
			if (controller.getCurrentTab().isHomePage()) {
				exitItem.setVisibility(View.INVISIBLE);
			}else{
				exitItem.setVisibility(View.VISIBLE);
			}
			footerLayout.setVisibility(View.INVISIBLE);
			mainMenuLayout.setVisibility(View.VISIBLE);
			return;
		}
		else if (id == 2131364036) {
			//切换UA
			AppPreferences.setUaStatus(hostContext, AppPreferences.getUaStatus(hostContext) == 1 ? 2 : 1);
			// The status was flipped just before this call reads it back: 1 becomes 2 and any
			// other value becomes 1; e.g. from 1 the desktop branch runs and the tab gets the
			// desktop UA.
			setUserAgentImage(true);
		}else if (id == 2131364037) {
			tabController.resumeTabs();
		} else if (id == R.id.toolbox_private_photo || id == R.id.toolbox_private_video) {
			// The vault's albums (5008) and videos (5009) open once storage is granted; when it is
			// not yet, BrowserActivity opens them on the permission result.
			Intent intent = new Intent(hostContext, id == R.id.toolbox_private_photo ? EncyPhotoPackageActivity.class : VideoActivity.class);
			BrowserUtils.requestStoragePermission(activity, false, id == R.id.toolbox_private_photo ? 5008 : 5009,
					() -> CommonUtils.startActivitySafely(hostContext, intent));
		}

		closeInstantly();
	}



	/**
	 * The themed part is skipped until controller, tabController and contentView all exist, but
	 * the network badge update after it always runs; any exception, such as from a null title, is
	 * printed and ignored.
	 */
	public void updateCurrentPageState() {
		try {
			if(controller!=null && tabController!=null && contentView!=null) {
				themeIcon.setImageResource(BrowserApplication.nightMode ? 2131232067 : 2131232066);
				nightModeLabel.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.white : 2131100035));
				screenshotItem.setClickable(true);
				// If the current tab's title equals TabManager's current title, the favourite item
				// is made unclickable, drawn with its other icon and label colour set, and the
				// report icon is hidden; otherwise all three are restored.
				if (controller.getCurrentTab().getTitle().equals(tabController.getCurrentTitle())) {
					favoriteItem.setClickable(false);
					favoriteIcon.setImageResource(BrowserApplication.nightMode ? 2131231592 : 2131231591);
					settingsLabel.setTextColor(getResources().getColor(BrowserApplication.nightMode ? 2131100074 : 2131100036));
					reportIcon.setVisibility(View.GONE);
				} else {
					favoriteItem.setClickable(true);
					favoriteIcon.setImageResource(BrowserApplication.nightMode ? 2131231594 : 2131231593);
					settingsLabel.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.white : 2131100035));
					reportIcon.setVisibility(View.VISIBLE);
				}
			}
			boolean result = BrowserUtils.needsUpdate(hostContext);
			networkIcon.setVisibility(result ? View.VISIBLE : View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored image notice is cleared too, so updateIconVisibility keeps the icon hidden
	 * afterwards.
	 */
	public void hideFloatingIcon() {
		AppPreferences.setShowImgNotice(hostContext, false);
		this.floatingIcon.setVisibility(View.GONE);
	}

	/**
	 * Applies one background resource id from outValue to every collected item and to the panel
	 * sections, then repaints the icons and states; updateModeIcons reloads preferences before
	 * updateMenuState and updateCurrentPageState run.
	 */
	public void applyTheme(TypedValue outValue) {
		for (View view : clickableItems) {
			view.setBackgroundResource(outValue.resourceId);
		}
		applyMenuIcons();

		contentView.setBackgroundResource(outValue.resourceId);
		footerLayout.setBackgroundResource(outValue.resourceId);
		bottomLayout.setBackgroundResource(outValue.resourceId);
		bottomRow.setBackgroundResource(outValue.resourceId);
		dividerView.setBackgroundColor(Color.parseColor(BrowserApplication.nightMode ? "#23262B" :"#f0f0f0" ));
		updateModeIcons();
		updateMenuState();
		updateCurrentPageState();
	}

	public boolean isMenuShowing() {
		return this.menuOpen;
    }

	/**
	 * Needs contentView from the base class. Every item registered with this goes to onClick, the
	 * collected containers and labels feed applyTheme and applyMenuIcons, and the closing calls
	 * paint the initial state; bottomRow closes the menu through its own listener instead.
	 */
	public void inflateViews(){
		uaIcon=contentView.findViewById(2131362893);
		bottomLayout= contentView.findViewById(2131363867);
		bottomRow=contentView.findViewById(2131364142);
		bottomRow.setOnClickListener(v -> closeMenu());
		mainMenuLayout= contentView.findViewById(2131363755);
		dividerView= contentView.findViewById(2131362311);
		footerLayout= contentView.findViewById(2131362310);
		nightIcon= contentView.findViewById(2131364028);
		fullScreenIcon= contentView.findViewById(2131364023);
		noTraceIcon= contentView.findViewById(2131364019);
		noImageIcon = contentView.findViewById(2131364030);
		desktopIcon= contentView.findViewById(2131364688);

		loginText = (TextView)findViewById(2131362899);
		loginText.setOnClickListener(this);
		RelativeLayout homeExitLayout = contentView.findViewById(2131364022);
		homeExitLayout.setOnClickListener(this);
		clickableItems.add(homeExitLayout);

		RelativeLayout nightModeLayout = contentView.findViewById(2131364027);
		nightModeLayout.setOnClickListener(this);
		clickableItems.add(nightModeLayout);

		RelativeLayout historyLayout = contentView.findViewById(2131364031);
		historyLayout.setOnClickListener(this);
		clickableItems.add(historyLayout);

		RelativeLayout reloadLayout = contentView.findViewById(2131364032);
		reloadLayout.setOnClickListener(this);
		clickableItems.add(reloadLayout);

		avatarView= contentView.findViewById(2131362896);
		closeMenuIcon= contentView.findViewById(2131362897);
		closeMenuIcon.setOnClickListener(this);
		reportIcon = contentView.findViewById(2131362898);
		reportIcon.setOnClickListener(this);
		feedbackBadge = contentView.findViewById(2131362438);
		exitItem = contentView.findViewById(2131364037);
		exitItem.setOnClickListener(this);
		clickableItems.add(exitItem);
		contentView.findViewById(R.id.toolbox_private_photo).setOnClickListener(this);
		contentView.findViewById(R.id.toolbox_private_video).setOnClickListener(this);

		favoriteItem = contentView.findViewById(2131364020);
		favoriteItem.setOnClickListener(this);
		clickableItems.add(favoriteItem);

		RelativeLayout homeFeedbackLayout = contentView.findViewById(2131364025);
		homeFeedbackLayout.setOnClickListener(this);
		clickableItems.add(homeFeedbackLayout);

		RelativeLayout getPicLayout = contentView.findViewById(2131364026);
		getPicLayout.setOnClickListener(this);
		clickableItems.add(getPicLayout);

		RelativeLayout downloadLayout = contentView.findViewById(2131364021);
		downloadLayout.setOnClickListener(this);
		clickableItems.add(downloadLayout);

		RelativeLayout setLightLayout = contentView.findViewById(2131364033);
		setLightLayout.setOnClickListener(this);
		clickableItems.add(setLightLayout);

		RelativeLayout setFontLayout = contentView.findViewById(2131364018);
		setFontLayout.setOnClickListener(this);
		clickableItems.add(setFontLayout);

		RelativeLayout homeDayNightLayout = contentView.findViewById(2131364024);
		homeDayNightLayout.setOnClickListener(this);
		clickableItems.add(homeDayNightLayout);

		RelativeLayout homePrintPicturesLayout = contentView.findViewById(2131364029);
		homePrintPicturesLayout.setOnClickListener(this);
		clickableItems.add(homePrintPicturesLayout);

		RelativeLayout hideMsgLayout = contentView.findViewById(2131364035);
		hideMsgLayout.setOnClickListener(this);
		clickableItems.add(hideMsgLayout);

		RelativeLayout desktopModeLayout = contentView.findViewById(2131364036);
		desktopModeLayout.setOnClickListener(this);
		clickableItems.add(desktopModeLayout);


		favoriteIcon = contentView.findViewById(2131362875);
		exitIcon= contentView.findViewById(2131362894);
		refreshIcon= contentView.findViewById(2131362892);
		nightModeLabel= contentView.findViewById(2131362891);
		labels.add(nightModeLabel);
		labelText= contentView.findViewById(2131364458);
		labels.add(labelText);
		screenshotItem = contentView.findViewById(2131364034);
		screenshotItem.setOnClickListener(this);
		clickableItems.add(screenshotItem);
		themeIcon= contentView.findViewById(2131362890);
		settingsLabel= contentView.findViewById(2131361982);
		labels.add(settingsLabel);
		photoLabel = contentView.findViewById(2131364460);
		labels.add(photoLabel);
		floatingIcon = contentView.findViewById(2131363836);
		stealthIcon = contentView.findViewById(2131363834);
		networkIcon = contentView.findViewById(2131363838);
		historyIcon = contentView.findViewById(2131362889);
		bookmarkIcon = contentView.findViewById(2131362886);
		downloadIcon = contentView.findViewById(2131362888);
		cacheIcon = contentView.findViewById(2131362884);
		saveIcon = contentView.findViewById(2131362885);
		reloadIcon = contentView.findViewById(2131362880);
		fontIcon = contentView.findViewById(2131362881);

		userCenterItem = contentView.findViewById(2131364687);
		userCenterItem.setOnClickListener(this);
		clickableItems.add(userCenterItem);
		feedbackLabel = contentView.findViewById(2131364550);
		labels.add(feedbackLabel);
		shareLabel = contentView.findViewById(2131364546);
		labels.add(shareLabel);
		fontLabel = contentView.findViewById(2131364535);
		labels.add(fontLabel);
		photoLabel2 = contentView.findViewById(2131364549);
		labels.add(photoLabel2);
		uaLabel = contentView.findViewById(2131364525);
		labels.add(uaLabel);
		desktopLabel = contentView.findViewById(2131364488);
		labels.add(desktopLabel);
		lightLabel = contentView.findViewById(2131364496);
		labels.add(lightLabel);
		arrowIcon = contentView.findViewById(2131364459);
		labels.add(arrowIcon);

		// browserModel is still null here, so updateMenuState leaves the night icon as it is in
		// the layout until showMenu loads the model.
		applyMenuIcons();
		updateMenuState();
		updateModeIcons();
		updateCurrentPageState();
		dividerView.setBackgroundColor(Color.parseColor(BrowserApplication.nightMode ? "#23262B" :"#f0f0f0" ));

		// A non-zero login type means signed in: the text is cleared and the avatar is loaded with
		// Glide from the stored URL, or set to the default image when the URL is empty. The
		// signed-out text is set only by refreshLoginState.
		if(AppPreferences.getUserLoginType(BottomMoreMenuBar.this.getContext())  !=0 ) {
			this.loginText.setText("");
			String avatarUrl = AppPreferences.getUserIcon(this.getContext());
			if(avatarUrl!=null && !avatarUrl.isEmpty()) {
				Glide.with(activity)
						.load(avatarUrl).into(this.avatarView);
			}else {
				this.avatarView.setImageResource(2131232410);
			}
		}

	}


	/**
	 * Handles the signed-in case the same way as inflateViews. When signed out, one distribution
	 * channel with no pending re-login shows the member's phone number in black on white, every
	 * other case shows the login prompt, and the avatar is reset to the default image.
	 */
	public void  refreshLoginState(){
		if(AppPreferences.getUserLoginType(BottomMoreMenuBar.this.getContext()  ) !=0) {
			String avatarUrl = AppPreferences.getUserIcon(this.getContext() );
			this.loginText.setText("");
			if(avatarUrl!=null && !avatarUrl.isEmpty()) {
				Glide.with(activity)
						.load(avatarUrl).into(this.avatarView );
			}else {
				this.avatarView.setImageResource(2131232410);
			}
		}else {
			MemberInfo memberInfo=new MemberInfo(hostContext);
			String channel= CommonUtils.getUmengChannel(hostContext);
			if(channel.equals("vivo") && UserPrefs.isNeedRelogin(hostContext)==false){
				this.loginText.setBackgroundColor(Color.WHITE);
				this.loginText.setTextColor(Color.BLACK);
				this.loginText.setText(memberInfo.getMobilePhone());
			}else{
				this.loginText.setText("立即登录");
			}

			this.avatarView.setImageResource(2131232410);
		}
	}

	/**
	 * prefs and browserModel (default "day") are reloaded before anything reads them. Menu state
	 * is repainted before opening only for animation style 1, while page state and mode icons are
	 * refreshed after the base class shows the menu.
	 */
	@Override
	public void showMenu(int animationStyle) {
		prefs = PreferenceManager.getDefaultSharedPreferences(hostContext);
		browserModel = prefs.getString("browser_model", "day");
		if (animationStyle == 1) {
			updateMenuState();
		}
		super.showMenu(animationStyle);
			updateCurrentPageState();
		updateModeIcons();
	}

	/**
	 * Synchronized on this instance. It returns without changes when hostContext is null and skips
	 * any badge not yet inflated, but otherwise always ends by asking the controller to update its
	 * toolbar, so controller must be set first.
	 */
	public synchronized void updateIconVisibility() {
		if(hostContext==null){
            return;
		}
		if(floatingIcon!=null) {
			floatingIcon.setVisibility(AppPreferences.isShowImgNotice(hostContext) ? View.VISIBLE : View.GONE);
		}
		if(stealthIcon!=null) {
			stealthIcon.setVisibility(AppPreferences.isShowDownloadNotice(hostContext) ? View.VISIBLE : View.GONE);
		}
		if(feedbackBadge!=null) {
			feedbackBadge.setVisibility(BrowserApplication.showFeedbackBadge ? View.VISIBLE : View.GONE);
		}
		controller.updateToolbar();
	}

	/**
	 * Overwrites the static noTraceMode with the "noCacheOpen" preference, then repaints the
	 * no-trace, full-screen and translate icons. The full-screen icon has a single image while
	 * isUpdated is set and a day/night pair otherwise.
	 */
	public void updateModeIcons() {
		prefs = PreferenceManager.getDefaultSharedPreferences(hostContext);
		noTraceMode=prefs.getBoolean("noCacheOpen", false);
		if(noTraceMode){
			//无痕模式开启
			noTraceIcon.setImageResource(2131232459);
		}else{
			noTraceIcon.setImageResource(BrowserApplication.nightMode ? 2131232458 : 2131232457);
		}

		if (BrowserApplication.isUpdated){
			fullScreenIcon .setImageResource(2131232228);
		}else{
			fullScreenIcon .setImageResource(BrowserApplication.nightMode ? 2131232227 : 2131232226);
		}

		boolean isOpenTranslateType=AppPreferences.isOpenTranslateType(hostContext);
		desktopIcon .setImageResource(isOpenTranslateType? 2131232356:(BrowserApplication.nightMode?2131232358:2131232357));
	}

	/**
	 * Sets the icon from the videoPlaying flag alone, without the night-mode variant that
	 * updateModeIcons uses.
	 */
	public void updateFullScreenIcon() {
		if (BrowserApplication.videoPlaying) {
			fullScreenIcon.setImageResource(2131232225);
		} else {
			fullScreenIcon.setImageResource(2131232226);
		}
	}
}
