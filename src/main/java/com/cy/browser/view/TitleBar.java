/*
 * Runs a browser title bar that switches among an index panel, a website panel showing the page
 * title, a URL input panel and a slide-in search panel, all inflated from one layout. Clicks,
 * focus changes and Enter presses reach three shared handler objects, which route into
 * switchTitleMode, loadUrl or searchKeyword and finally loadUrlInTab, which hands the address to
 * the controller's current Tab. The titleType field records the active mode so that repeated
 * switches return early. The controller supplies the current tab, focus handling and content
 * margins. Scanning a QR code first passes through a camera permission check.
 */
package com.cy.browser.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.browser.BrowserActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.ZxingCaptureActivity;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.core.controller.TabManager;
import com.cy.browser.core.controller.PhoneUiController;
import com.cy.browser.core.controller.BrowserUiController;
import com.cy.browser.entity.TitleEnum;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.LogUtil;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.SlideAnimator;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.view.dialog.PermissionDialog;
import com.tormetra.publiccode.noveltranscode.NovelConfig;
import com.tormetra.publiccode.util.PermissionGroups;

import java.util.ArrayList;
import java.util.List;

import org.adblockplus.libadblockplus.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The title bar for the browser activity.
 */
public class TitleBar extends RelativeLayout implements EasyPermissions.PermissionCallbacks {

	/**
	 * Cast to BrowserActivity and Activity when starting the scanner, requesting permissions and
	 * opening settings, so those casts fail for any other context.
	 */
	private Context context;
	private TabManager tabManager;
	/**
	 * Cast to PhoneUiController in switchTitleMode and updateForTab.
	 */
	private BrowserUiController controller;

	/**
	 * One instance of each handler is shared by every view it is registered on, and each handler
	 * tells views apart by their id.
	 */
	private ClickHandler clickHandler;
	private FocusHandler focusListener;
	private KeyHandler keyListener;

	private RelativeLayout urlContainer;
	private RelativeLayout urlToolbar;
	private RelativeLayout editContainer;
	private RelativeLayout titleContainer;

	public EditText urlEdit;
	private EditText titleEdit;
	private EditText searchEdit;
	private TextView titleField;
	public Button openSearchButton;
	private Button searchButton,voiceButton,goButton;
	private ImageView stopButton;
	private ImageView reloadButton;


	private ImageView stopImage;
	private ImageView reloadImage;
	private ImageView clearButton;

	/**
	 * Filled by the bind methods so that applyTheme can color all three edit fields in one loop.
	 */
	private List<EditText> editTexts = new ArrayList<>();
	private TextView titleLabel;
	public TextView titleText;

	private PageProgressView progressView;

	/**
	 * Only stored by setShow and returned by isShow; nothing in this class lays out from it.
	 */
	private boolean showing = true;
	private FrameLayout parentLayout;
	/**
	 * Set to true by attach and never reset in this class; onMeasure reads it to pull the content
	 * up by the bar's height.
	 */
	private boolean hidden;

	private View indexPanel;
	private View inputPanel;
	private View searchPanel;
	private View websitePanel;
	private View scanButton;

	/**
	 * Created on first use and reused by later calls.
	 */
	private PermissionDialog permissionDialog;

	//标题模式
	private TitleEnum titleType;
	/**
	 * Set when Enter loads a valid URL, so that the next click on urlEdit is consumed instead of
	 * refocusing the field.
	 */
	private boolean ignoreEnter = false;//忽略Enter键
	/**
	 * Creates the title bar and inflates its views.
	 */
	public TitleBar(Context context, TabManager tabManager,BrowserUiController controller, FrameLayout wrapLayout) {
		super(context, null);
		this.context = context;
		this.tabManager = tabManager;
		this.controller = controller;
		this.parentLayout = wrapLayout;
		// After this call every view field is bound and themed, so the public methods can use
		// them.
		initView();
	}

	/**
	 * Detaches the title bar from its parent layout, adds it to the wrap layout and marks it as hidden.
	 */
	private void attach() {
		ViewGroup parent = (ViewGroup) getParent();
		// Returns early only when the bar is already hidden and still has a parent. Otherwise
		// hidden becomes true, so the add below always runs and moves the bar from any old parent
		// into parentLayout.
		if (hidden && parent != null) return;
		hidden = true;
		if (parent != null) {
			parent.removeView(this);
		}
		if (hidden) {
			parentLayout.addView(this, this.createLayoutParams());
		}
	}
	/**
	 * Controls the display state of the index page stop and reload buttons.
	 * @param visible {@code true} to show the stop button and hide reload.
	 */
	private void setReloadVisible(boolean visible) {
		if (visible) {
			stopButton.setVisibility(View.VISIBLE);
			reloadButton.setVisibility(View.GONE);
		} else {
			stopButton.setVisibility(View.GONE);
			reloadButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads URL from the URL edit text field.
	 */
	private void loadUrlEdit() {
		// The raw text is passed on; loadUrl adds a scheme if one is missing.
		String url=urlEdit.getText().toString();
		loadUrl(url);
	}
	private boolean isWebsitePanelVisible() {
		return websitePanel != null && websitePanel.getVisibility() == View.VISIBLE;
	}

	/**
	 * Controls the display state of the stop button.
	 * @param visible {@code true} to show stop button and hide reload.
	 */
	private void setLoadingVisible(boolean visible) {
		if (visible) {
			stopImage.setVisibility(View.VISIBLE);
			reloadImage.setVisibility(View.GONE);
		} else {
			stopImage.setVisibility(View.GONE);
			reloadImage.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Processes search keyword.
	 * @param keyword The keyword to search for.
	 */
	private void searchKeyword(String keyword){
		// The encoded keyword is appended to the default search URL. The title field shows the
		// resulting URL, and the load reads it back from there.
		titleEdit.setText(SettingsStore.getInstance().getDefaultSearchUrl(context) + Uri.encode(keyword));
		loadUrlInTab(titleEdit.getText().toString());
	}
	//加载推荐Url，自动百度
	private void loadUrl(String url){
		String temp = url.toLowerCase();
		if (!(temp.startsWith("http") || temp.startsWith("file:///"))) {
			url = "http://" + url;
		}
		// Input ending in either of two search-engine domains, with or without a trailing slash,
		// is replaced entirely by a search URL from SettingsStore, which drops the prefix added
		// above.
		if (temp.endsWith("baidu.com") || temp.endsWith("baidu.com/")) {
			url = SettingsStore.getInstance().getBaiduSearchUrl(context);
		}
		if (temp.endsWith("sogou.com") || temp.endsWith("sogou.com/")) {
			url = SettingsStore.getInstance().getSougouSearchUrl(context);
		}
		// After the load, updateTabState resets and refreshes the controller's tab state.
		loadUrlInTab(url);
		updateTabState();
	}
	/**
	 * Initialize the search box.
	 */
	private void bindSearchViews(){
		searchPanel = findViewById(R.id.searchview);
		searchEdit = (EditText) findViewById(R.id.search);
		editTexts.add(searchEdit);
		urlToolbar = (RelativeLayout) findViewById(2131364409);
		searchButton = (Button) findViewById(R.id.searchbutton);
		voiceButton=(Button) findViewById(R.id.voicebutton);
		searchButton.setOnClickListener(clickHandler);
		voiceButton.setOnClickListener(clickHandler);
		searchEdit.setOnKeyListener(keyListener);
		// Keeps exactly one of the voice and search buttons visible. Non-empty text, such as after
		// typing "a", shows search; clearing the field brings voice back.
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String url= s.toString();
				LogUtil.d("Test","searchEdit=="+url);
				if(url.length()>0){
					voiceButton.setVisibility(GONE);
					searchButton.setVisibility(VISIBLE);
				}else{
					voiceButton.setVisibility(VISIBLE);
					searchButton.setVisibility(GONE);
				}
			}
		});
	}

	/**
	 * Initialize the URL input box.
	 */
	private void bindUrlViews(){
		inputPanel = findViewById(2131364395);
		urlEdit = (EditText) findViewById(R.id.url);
		editTexts.add(urlEdit);
		clearButton = (ImageView) findViewById(R.id.urlclose);
		goButton = (Button) findViewById(R.id.gobutton);
		urlContainer = (RelativeLayout) findViewById(R.id.urlcontent);

		// Edit view
		clearButton.setOnClickListener(clickHandler);
		goButton.setOnClickListener(clickHandler);
		urlEdit.setOnClickListener(clickHandler);
		urlEdit.setOnKeyListener(keyListener);

		urlEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text that is non-empty and differs from the page URL sets the label to kGo when
				// BrowserUtils.isValidUrl accepts it and to kSearch otherwise, and shows the clear
				// button. Text that is empty or equal to the page URL sets the label to kCancel;
				// the clear button is hidden only when the text is empty.
				String curUrl = controller.getCurrentTab().getUrl();
				String targe = s.toString();
				if (targe.length() > 0&& !targe.equals(curUrl)) {
					if(BrowserUtils.isValidUrl(targe)){
						goButton.setText(R.string.kGo);
					}else{
						goButton.setText(R.string.kSearch);
					}
					clearButton.setVisibility(View.VISIBLE);
				}else{
					goButton.setText(R.string.kCancel);
					if(targe.length()==0){
						clearButton.setVisibility(View.GONE);
					}
				}
				// The controller hears about the text only when the tab has a URL and the text
				// differs from it. Exceptions from that call are printed and swallowed.
				if (curUrl != null && !curUrl.equals(targe)) {
					try {
						controller.onTextChanged(targe);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 执行搜索
	 */
	private void performSearch(){
		try {
			String keyWord=searchEdit.getText().toString();
			// An empty keyword opens the context menu instead of searching. The search bar is
			// hidden in both cases.
			if(TextUtils.isEmpty(keyWord)){
				controller.showContextMenu(null);
			}else{
				searchKeyword(keyWord);
			}
			hideSearchBar();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private boolean isIndexPanelVisible() {
		return indexPanel != null && indexPanel.getVisibility() == View.VISIBLE;
	}

	private void updateTabState() {
		// The load state is reset before the tab state is refreshed.
		controller.resetLoadState();
		controller.refreshTabState();
	}

	private void requestCameraPermission() {
		// Runtime permissions apply from API 23. A granted permission launches the scanner. A
		// denial stored earlier by onPermissionsDenied shows the settings dialog instead of asking
		// again. Otherwise a progress dialog is shown and EasyPermissions asks with request code
		// 5002. Below API 23 permissions are granted at install, so the scanner starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean hasPermission = BrowserUtils.hasPermissions(context, PermissionGroups.CAMERA_PERMISSIONS);
			if (hasPermission) {
				launchQrScanner();
				return;
			}
			if (AppPreferences.isCameraPermissionState(context)) {
				this.showCameraPermissionDialog();
				return;
			}
			BrowserUtils.getProgressDialog(context, 5002).show();
			EasyPermissions.requestPermissions((BrowserActivity) context,
					"需要相机的权限", 5002, PermissionGroups.CAMERA_PERMISSIONS);
		} else {
			launchQrScanner();
		}
	}

	/**
	 * Insert the given text into the url field at the specified position.
	 */
	private void insertText(int position, Editable edit, String text) {
		// When a range is selected, the text replaces that range whatever position says, and the
		// cursor moves to the end of the field.
		int start = urlEdit.getSelectionStart();
		int end = urlEdit.getSelectionEnd();
		if (start != end) {
			edit.replace(start, end, text,
					0, text.length());
			Editable updatedText = urlEdit.getText();
			if (updatedText instanceof Spannable) {
				Selection.setSelection((Spannable) updatedText,
						updatedText.length());
			}
			return;
		}
		// With no selection, a position below zero or at or past the end appends. For a
		// 5-character field, position 5 appends, while position 2 inserts at index 2.
		boolean atEnd = position < 0 || position >= edit.length();
		if (atEnd) {
			edit.append(text);
		} else {
			edit.insert(position, text);
		}
	}

	private ViewGroup.LayoutParams createLayoutParams() {
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height fitted to the
		// content.
		return new FrameLayout.LayoutParams(-1, -2);
	}

	/**
	 * 显示查询
	 */
	private boolean searchVisible;
	private void showSearchBar(){
		// Records the flag that isSearchShown reports; hideSearchBar clears it.
		SlideAnimator.showWithSlide (context,searchPanel, true);
		searchVisible = true;
	}

	private void initView() {
		// Adds 5dp of top padding, then inflates the layout directly into this view.
		setPadding(0, BrowserUtils.dpToPx(5), 0, 0);
		LayoutInflater.from(context).inflate(R.layout.titlebar, this);
		progressView = (PageProgressView) findViewById(R.id.progress);
		initViews();
	}

	private void initViews() {
		// The handlers are created before the bind methods run, because each bind method registers
		// them on its views. applyTheme runs last because it styles views from every panel.
		clickHandler = new ClickHandler();
		focusListener = new FocusHandler();
		keyListener = new KeyHandler();
		//初始化首页输入
		bindIndexViews();
		//初始化输入模式
		bindUrlViews();
		//初始化标题模式
		bindTitleViews();
		//初始化搜索bar
		bindSearchViews();
		applyTheme();
	}

	private void bindTitleViews() {
		websitePanel = findViewById(R.id.titleview);
		titleEdit = (EditText) findViewById(R.id.titleurl);
		editTexts.add(titleEdit);
		editContainer = (RelativeLayout) findViewById(2131364696);
		titleContainer = (RelativeLayout) findViewById(2131364692);
		// Focusing the title field switches the bar to URL input mode through FocusHandler.
		titleEdit.setOnFocusChangeListener(focusListener);
		reloadImage = (ImageView) findViewById(R.id.titlereload);
		stopImage = (ImageView) findViewById(R.id.titlestop);
		reloadImage.setOnClickListener(clickHandler);
		openSearchButton = (Button) findViewById(R.id.titlesearch);
		openSearchButton.setOnClickListener(clickHandler);
		stopImage.setOnClickListener(clickHandler);
	}
	private void bindIndexViews() {
		indexPanel = findViewById(R.id.indexview);
		titleLabel = (TextView) findViewById(R.id.indextitle);
		titleText = (TextView) findViewById(R.id.searchinit);
		titleField = (TextView) findViewById(R.id.search_index);
		titleField.clearFocus();
		reloadButton = (ImageView) findViewById(R.id.indexreload);
		stopButton = (ImageView) findViewById(R.id.indexstop);
		scanButton = findViewById(R.id.scan);
		// Focusing the index search field switches to URL input mode as well.
		titleField.setOnFocusChangeListener(focusListener);
		reloadButton.setOnClickListener(clickHandler);
		stopButton.setOnClickListener(clickHandler);
		scanButton.setOnClickListener(clickHandler);
	}

	/**
	 * Shows a dialog that leads the user to the app settings to grant the camera permission.
	 */
	private void showCameraPermissionDialog() {
		try {
			// The listener's onContinue opens the app's settings page with code 5002; cancel and
			// exit do nothing.
			if (permissionDialog == null) {
				permissionDialog = new PermissionDialog(context, new PermissionDialog.PermissionListener() {
					@Override
					public void onContinue() {
						BrowserUtils.openAppDetailsSettings((Activity) context, 5002);
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onExit() {
					}
				}, 3);
			}
			// Touching outside and pressing back are both disabled, so only the dialog's own
			// actions close it. Any failure is printed and swallowed.
			permissionDialog.setCanceledOnTouchOutside(false);
			permissionDialog.show();
			permissionDialog.setCancelable(false);
			permissionDialog.setMessage(BrowserUtils.getAppName(context)
					+ "需要相机权限为您提供服务，是否去设置？");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	class FocusHandler implements OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// For search_index, every focus change, gained or lost, hides the more-menu and
			// switches to INPUTURL, and gaining focus also sets isDebug. For titleurl only gaining
			// focus switches; losing it greys urlEdit's text.
			switch (v.getId()) {
				case R.id.search_index:
					if (hasFocus) {
						BrowserApplication.isDebug = true;
					}
					controller.hideMoreMenuIfShowing();
					switchTitle(TitleEnum.INPUTURL);
					break;

				case R.id.titleurl:
					if (hasFocus) {
						controller.hideMoreMenuIfShowing();
						BrowserApplication.isDebug = true;
						switchTitle(TitleEnum.INPUTURL);
					} else {
						urlEdit.setTextColor(Color.GRAY);
					}
					break;
			}
		}
	}

	class KeyHandler implements OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acts only on Enter key-down, so the matching key-up does not repeat the action.
			// Every path returns false, so the view still gets its own key handling.
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (v.getId()) {
					case R.id.url: {
						try {
							String url = urlEdit.getText().toString();
							// Empty input opens the context menu and refreshes tab state instead
							// of loading.
							if (url.length() == 0) {
								controller.showContextMenu(null);
								updateTabState();
							} else {
								// The saved-search counter goes up by one unless either of the two
								// preference flags is set; the same rule appears in ClickHandler.
								if (!AppPreferences.isHwComment(context)
										&& !AppPreferences
										.isCancelSearchDialog(context)) {
									AppPreferences.updateSaveSearchNum(context, 1);
								}
								// A valid URL is loaded and ignoreEnter makes the next urlEdit
								// click a no-op. Any other text is searched as a keyword.
								if(BrowserUtils.isValidUrl(url)){
									ignoreEnter = true;
									loadUrlEdit();
								}else{
									searchKeyword(url);
									updateTabState();
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					break;
					case R.id.search:
						if (!AppPreferences.isHwComment(context)
								&& !AppPreferences.isCancelSearchDialog(context)) {
							AppPreferences.updateSaveSearchNum(context, 1);
						}
						performSearch();
						break;
					default:
						break;
				}
			}
			return false;
		}
	}

	public String getTiltBarUrl() {
		return urlEdit.getText().toString();
	}


	public String getTitleBarData() {
		String data = "";
		try {
			// Returns the trimmed title text, or an empty string if reading it throws.
			data = titleEdit.getText().toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs on every measure pass, so the margin tracks size changes. When the bar is hidden
		// the content is pulled up by its measured height; a height of 120px gives a margin of
		// -120. Otherwise the margin is 0.
		if (hidden) {
			int height = getMeasuredHeight();
			controller.setContentTopMargin(-height);
		} else {
			controller.setContentTopMargin(0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// EasyPermissions reports the result back to this object through onPermissionsGranted or
		// onPermissionsDenied.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	protected void onScrollChanged(final int currentX, final int currentY,
								   final int oldScrollX, final int oldscrollY) {
		super.onScrollChanged(currentX, currentY, oldScrollX, oldscrollY);
	}

	/**
	 * 进度状态
	 */
	public void setProgress(int newProgress) {
		final PageProgressView progressBar = progressView;
		progressBar.setProgress(newProgress);
	}

	/**
	 * Sets whether the title bar should be shown.
	 */
	public void setShow(boolean show) {
		// Only stores the flag; visibility is not changed here.
		this.showing = show;
	}

	public void setTitleEdit(String text) {
		titleEdit.setText(text);
	}

	public void setUrlEdit(String text) {
		urlEdit.setText(text);
	}
	public void setUrlTitle(final String title){
		try {
			// Null or empty titles are ignored, so the previous title stays shown.
			if(!TextUtils.isEmpty(title)){
				titleEdit.setText(title);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void setUseQuickControls(boolean useQuickControls) {
		// The bar is moved into parentLayout first, then hidden when quick controls are in use.
		this.attach();
		if (useQuickControls) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
		}
	}

	/**
	 * Assign interpolation and set duration for animator.
	 */
	void setupTitleBarAnimator(Animator animator) {
		// Gives title bar animations a shared timing of 200 ms with strong deceleration (factor
		// 2.5).
		animator.setInterpolator(new DecelerateInterpolator(2.5f));
		animator.setDuration(200);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Stores the denial, so the next scan press shows the settings dialog instead of a new
		// request.
		AppPreferences.setCameraPermissionState(context, true);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		launchQrScanner();
	}


	/**
	 * 模式切换
	 * @param type 样式
	 */
	public void switchTitleMode(TitleEnum type,int pro) {
		try {
			// Each case returns early when the bar is already in that mode, so repeated calls do
			// not reset text, focus or panels.
			switch (type) {
				case INDEX: {
					// INDEX is also skipped while titleType is still null, so the first switch to
					// INDEX leaves the layout as inflated.
					if (titleType == null || titleType == TitleEnum.INDEX) {
						return;
					}
					// INDEX and WEBSITE clear isInitialized, INPUTURL sets it, and SEARCH leaves
					// it unchanged.
					BrowserApplication.isInitialized=false;
					titleType = TitleEnum.INDEX;
					indexPanel.setVisibility(VISIBLE);
					inputPanel.setVisibility(GONE);
					websitePanel.setVisibility(GONE);
					hideSearchBar();
					urlEdit.clearFocus();
					titleField.clearFocus();
				}
				break;
				case WEBSITE:
					if (titleType == TitleEnum.WEBSITE) {
						return;
					}
					BrowserApplication.isInitialized=false;
					titleType = TitleEnum.WEBSITE;
					websitePanel.setVisibility(VISIBLE);
					indexPanel.setVisibility(GONE);
					hideSearchBar();
					inputPanel.setVisibility(GONE);
					break;
				case INPUTURL: {
					if (titleType == TitleEnum.INPUTURL) {
						return;
					}
					BrowserApplication.isInitialized=true;
					titleType = TitleEnum.INPUTURL;
					titleField.clearFocus();
					inputPanel.setVisibility(VISIBLE);
					hideSearchBar();
					indexPanel.setVisibility(GONE);
					websitePanel.setVisibility(GONE);
					urlEdit.requestFocus();
					clearButton.setVisibility(VISIBLE);
					// When the tab's URL differs from tabManager's current title, the field shows
					// the URL as rewritten by BrowserUtils.rewriteUrl and keeps the clear button.
					// Otherwise the field is emptied and the clear button hidden. selectAll then
					// lets typing replace the whole text.
					if(!controller.getCurrentTab().getUrl().equals(tabManager.getCurrentTitle())){
						String curUrl=controller.getCurrentTab().getUrl();
						urlEdit.setText(BrowserUtils.rewriteUrl(context,curUrl));
					}else{
						urlEdit.setText("");
						clearButton.setVisibility(GONE);
					}
					urlEdit.selectAll();
					// Focus goes to the controller only when pro is 0; pro is also passed on to
					// showSearchScreen.
					if (pro == 0) {
						controller.setFocusedView(urlEdit);
					}
					((PhoneUiController)controller).showSearchScreen(pro);
				}
				break;
				case SEARCH:
					if (titleType == TitleEnum.SEARCH) {
						return;
					}
					titleType = TitleEnum.SEARCH;
					// SEARCH only makes the search panel visible. It neither hides the other
					// panels nor sets searchVisible.
					searchPanel.setVisibility(VISIBLE);
					break;
				default:
					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void onPageLoadStart() {
		// The mode is matched to the current tab first, then the stop icon and progress appear,
		// starting at 2.
		updateTitleForCurrent();
		setLoadingVisible(true);
		progressView.setVisibility(VISIBLE);
		progressView.setProgress(2);
	}

	public void updateForTab(Tab tab){
		if (tab != null && tab.isAttached() && tab.getUrl() != null) {
			// A non-empty URL that differs from the current title counts as a web page: the bar
			// switches to WEBSITE and the title panel's stop and reload icons follow the loading
			// state.
			if (!(tab.getUrl().equals("") ||
					tab.getUrl().equals(tabManager.getCurrentTitle()))) {
				if (!isWebsitePanelVisible()) {
					switchTitle(TitleEnum.WEBSITE);
				}
				setLoadingVisible(tab.getState().loading);
			} else {
				// Otherwise, unless the index panel is already showing, INPUTURL is chosen while
				// the controller's search screen is visible and INDEX is chosen if not. The index
				// icons follow loading only for a non-empty URL.
				if(!isIndexPanelVisible()){
					if(((PhoneUiController)controller).searchScreen != null
							&&((PhoneUiController)controller).searchScreen.getVisibility()== VISIBLE){
						switchTitle(TitleEnum.INPUTURL);
					}else{
						switchTitle(TitleEnum.INDEX);
					}
				}
				if (!tab.getUrl().equals("")) {
					setReloadVisible(tab.getState().loading);
				}
			}
		}
	}

	public void launchQrScanner() {
		controller.hideMoreMenuIfShowing();
		Intent zxing = new Intent();
		// Started with request code 0, so the result comes back to BrowserActivity's
		// onActivityResult.
		zxing.setClass(context, ZxingCaptureActivity.class);
		((BrowserActivity)context).startActivityForResult(zxing, 0);
	}

	public boolean isShow(){
		return showing;
	}

	public void applyTheme() {
		Resources res = getResources();
		TypedValue textColor = new TypedValue();
		TypedValue background = new TypedValue();
		TypedValue backgroundDark = new TypedValue();
		TypedValue inputBg = new TypedValue();
		Resources.Theme currentTheme = context.getTheme();
		// Only resourceId is used from these lookups, so each attribute must point to a resource
		// and not hold a literal color.
		currentTheme.resolveAttribute(R.attr.hometipColor, textColor, true);
		currentTheme.resolveAttribute(R.attr.backgroundColor,background,true);
		currentTheme.resolveAttribute(R.attr.titlebarBackground, backgroundDark, true);
		currentTheme.resolveAttribute(R.attr.inputTextColor, inputBg, true);
		int badgetBackground = -1;
		int themeBackground = -1;
		themeBackground=backgroundDark.resourceId;
		badgetBackground = background.resourceId;

		indexPanel.setBackgroundResource(themeBackground);
		editContainer.setBackgroundResource(themeBackground);

		titleContainer.setBackgroundResource(themeBackground);
		openSearchButton.setBackgroundResource(themeBackground);
		goButton.setBackgroundResource(themeBackground);
		urlContainer.setBackgroundResource(themeBackground);
		urlToolbar.setBackgroundResource(themeBackground);

		titleLabel.setBackgroundResource(badgetBackground);
		titleText.setBackgroundResource(badgetBackground);
		// Button text colors are fixed values chosen by nightMode, not theme attributes.
		openSearchButton.setTextColor(BrowserApplication.nightMode?Color.parseColor("#aaaaaa"):Color.parseColor("#000000"));
		goButton.setTextColor(BrowserApplication.nightMode?Color.parseColor("#aaaaaa"):Color.parseColor("#000000"));
		voiceButton.setTextColor(BrowserApplication.nightMode?Color.parseColor("#aaaaaa"):Color.parseColor("#ffffff"));
		searchButton.setTextColor(BrowserApplication.nightMode?Color.parseColor("#aaaaaa"):Color.parseColor("#ffffff"));
		for(EditText text:editTexts){
			// Every edit field gets the color of the resource that inputTextColor refers to.
			text.setTextColor(res.getColor(inputBg.resourceId));
		}


	}

	public void hideLoading() {
		// Shows the reload icon in place of stop and hides the progress view.
		setLoadingVisible(false);
		progressView.setVisibility(GONE);
	}
	/**
	 * Return whether the search bar is visible or not.
	 * @return Boolean indicating if the search bar is visible.
	 */
	public boolean isSearchShown() {
		return searchVisible;
	}
	/**
	 * Hides the search bar.
	 */
	public void hideSearchBar() {
		try {
			// Skipped while any slide is animating, so a hide requested during a show is dropped
			// and searchVisible stays true.
			if (!SlideAnimator.isAnimating) {
				if (searchPanel.getVisibility() == View.VISIBLE) {
					SlideAnimator.hideWithSlide(context,searchPanel, true);
					searchVisible = false;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Clears focus from the URL and Search input.
	 */
	public void clearInputFocus() {
		// Does nothing before both fields are bound. After clearing, urlEdit is still handed to
		// the controller as the focused view.
		if (urlEdit != null && searchEdit != null) {
			urlEdit.clearFocus();
			searchEdit.clearFocus();
			controller.setFocusedView(urlEdit);
		}
	}

	public void handleJsCommand(String method,String jsonStr){
		// The first method name searches jsonStr as a keyword. The second refreshes tab state and
		// loads jsonStr as an address. Any other name is ignored.
		if("搜索".equals(method)){
			searchKeyword(jsonStr);
			updateTabState();
		}else if("访问".equals(method)) {
			controller.refreshTabState();
			loadUrl(jsonStr);//jsonStr==url
		}
	}
	/**
	 * Switches the title bar to the given mode.
	 */
	public void switchTitle(TitleEnum titleType){
		// Uses pro 0, so entering INPUTURL also hands focus to the controller.
		switchTitleMode(titleType,0);
	}
	/**
	 * Resets the progress animation by hiding the progress bar
	 */
	public void resetProgress() {
		// Clears the progress view and shows the reload icon in place of stop.
		progressView.reset();
		setLoadingVisible(false);
	}
	/**
	 * Loads URL in specified tab.
	 */
	public void loadUrlInTab(String url) {
		Tab tab = controller.getCurrentTab();
		try {
			// Blank or whitespace-only input reloads the tab's current URL unchanged.
			if (url.trim().length() == 0) {
				url = tab.getUrl();
			} else {
				// Add preface if required.
				String temp = url.toLowerCase();
				if (!(temp.startsWith("http") || temp.startsWith("file:///"))) {
					url = "http://" + url;
				}
			}
			final String loadUrl = url;
			tab.load(loadUrl, null , 0);
		} catch (Exception e) {
			// Failures, including a missing current tab, are printed and swallowed.
			e.printStackTrace();
		}
	}
	public void insertUrlText(String text){
		// The cursor position is passed in, so with no selection the text goes at the cursor.
		insertText(urlEdit.getSelectionStart(),urlEdit.getEditableText(),text);
	}


	public void updateLoadingState(Tab tab){
		if (tab!=null && tab.isAttached() && tab.getUrl()!=null){
			// The index pair of icons is used for the tab whose URL equals the current title, and
			// the title pair for any other tab.
			if(tab.getUrl().equals(tabManager.getCurrentTitle())){
				setReloadVisible(tab.getState().loading);
			}else{
				setLoadingVisible(tab.getState().loading);
			}
		}
	}

	/*
	 * Switches the title mode to match the current tab.
	 */
	public void updateTitleForCurrent(){
		Tab tab = tabManager.getCurrentTab();
		if(tab!=null){
			// The current tab's URL must not be null here, since equals is called on it directly.
			if(tab.getUrl().equals(tabManager.getCurrentTitle())){
				switchTitle(TitleEnum.INDEX);
			}else{
				switchTitle(TitleEnum.WEBSITE);
			}
		}
	}

	/**
	 * Handles a click event from one of the buttons in the toolbar controls.
	 */
	class ClickHandler implements OnClickListener {
		private void performGoAction() {
			// Picks the action from the button's label at run time. One literal label opens the
			// context menu. Another refreshes state, counts the search and loads the field. Any
			// other label searches the field's text as a keyword.
			if (goButton.getText().toString().equals("取消")) {
				controller.showContextMenu(urlEdit);
				updateTabState();
			} else if (goButton.getText().toString().equals("前往")) {
				controller.refreshTabState();
				if (!AppPreferences.isHwComment(context)
						&& !AppPreferences.isCancelSearchDialog(context)) {
					AppPreferences.updateSaveSearchNum(context, 1);
				}
				loadUrlEdit();
			} else {
				if (!AppPreferences.isHwComment(context) && !AppPreferences.isCancelSearchDialog(context)) {
					AppPreferences.updateSaveSearchNum(context, 1);
				}
				searchKeyword(urlEdit.getText().toString());
				updateTabState();
			}
		}
		@Override
		public void onClick(View view){
			switch (view.getId()) {
				case R.id.titlestop: {
					try {
						// The title stop button also hides the loading UI; the index stop button
						// below only stops the WebView.
						hideLoading();
						controller.getCurrentTab().getWebView().stopLoading();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
				case R.id.indexstop: {
					try {
						controller.getCurrentTab().getWebView().stopLoading();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
				case R.id.indexreload:
					controller.hideMoreMenuIfShowing();
					controller.getCurrentTab().reload();
					break;
				case R.id.urlclose:
					urlEdit.setText("");
					clearButton.setVisibility(GONE);
					break;
				case R.id.titlereload:{
					// Reload is ignored while NovelConfig.novelMode is set.
					if (NovelConfig.novelMode) {
						return;
					}
					// The loading UI is shown and the tab prepared before the reload starts.
					onPageLoadStart();
					controller.prepareTabForLoad();
					controller.getCurrentTab().reload();
				}
				break;
				case R.id.url:
					// Consumes the flag set by the Enter key, so this click does not move focus
					// again.
					if(ignoreEnter){
						ignoreEnter=false;
						break;
					}
					controller.setFocusedView(urlEdit);
					break;
				case R.id.titleurl:
					controller.hideMoreMenuIfShowing();
					BrowserApplication.isDebug = true;
					switchTitle(TitleEnum.INPUTURL);
					break;
				case R.id.titlesearch:{
					BrowserUtils.showMessage(context, "clicksearch");
					showSearchBar();
					// Clearing the text triggers the search watcher, which brings the voice button
					// back.
					searchEdit.setText("");
					searchEdit.setFocusable(true);
					searchEdit.setFocusableInTouchMode(true);
					searchEdit.requestFocus();
					controller.setFocusedView(searchEdit);
				}
				break;
				case R.id.scan:{
					requestCameraPermission();
				}
				break;
				case R.id.searchbutton:{
					if (!AppPreferences.isHwComment(context) && !AppPreferences.isCancelSearchDialog(context)) {
						AppPreferences.updateSaveSearchNum(context, 1);
					}
					performSearch();
				}
				break;
				case R.id.voicebutton:{
					hideSearchBar();
					controller.showContextMenu(searchEdit);
				}
				break;
				case R.id.gobutton://GoUrlOrTitleButton
					// Runs 200 ms later on urlEdit's handler, so the label is read when the action
					// runs, not when the click happened.
					urlEdit.postDelayed(() -> performGoAction(), 200);
					break;
			}
		}
	}
}
