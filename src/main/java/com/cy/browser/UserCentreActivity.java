/*
 * Shows a user centre screen where the user signs in through WeChat or QQ, once a privacy checkbox
 * is ticked, or signs out. A login click sends the platform auth request and shows a loading
 * overlay, with a timeout message 101 queued for ten seconds. The WeChat profile text arrives
 * through the AppDataManager listener and the QQ profile through qqListener. uploadUserInfo posts
 * that profile to the server, and parseUserInfo reads the reply to finish the login, open a prompt
 * dialog or open a collect dialog. A finished login runs sendLoginMessage and then handler case
 * 100, which stores the profile, switches the view, broadcasts and starts sync; the login fields
 * are filled step by step along this path.
 */
package com.cy.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cy.browser.listeners.TextListener;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.AppDataManager;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.SyncManager;
import com.tormetra.publiccode.callback.ResultCallback;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.UserManager;
import com.tormetra.publiccode.view.AgreementLauncher;
import com.tormetra.publiccode.view.PromptDialog;
import com.lanvanor.hidefilelibrary.media.UserPrefs;
import com.lanvanor.hidefilelibrary.payment.MemberInfo;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.adblockplus.libadblockplus.R;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCentreActivity extends RootActivity implements View.OnClickListener {
	private RelativeLayout logoutLayout;
	private RelativeLayout wxLoginLayout;
	private RelativeLayout qqLoginLayout;
	private RelativeLayout loadingLayout;
	private TextView nicknameText;
	private ImageView avatarImage;
	private PromptDialog promptDialog;
	private PromptDialog collectDialog;
	private Tencent tencent;
	
	private CheckBox privacyCheckBox;
	private TextView registeredAgreementText,userAgreementText;
	private RelativeLayout privacyTipsLayout;
	
	/**
	 * Raw server reply to the last upload; sendLoginMessage does nothing while it is still empty.
	 */
	private String userInfoJson = "";
	/**
	 * Stays -1 until parseUserInfo reads "collectcount" from a server reply.
	 */
	private int collectCount = -1;
	/**
	 * 1 for WeChat, 2 for QQ. uploadUserInfo sets it before posting so that parseUserInfo and
	 * onCancelAccountResponse store the matching type.
	 */
	private int loginType = 1;
	/**
	 * Server-side "uid". It is sent with the cancel request and saved as the stored user id when
	 * login completes.
	 */
	private String userId = "";
	private String nickname ;
	private String iconUrl ;
	/**
	 * Replaced in onCreate by the "from" extra, which defaults to 0. It is passed on to startSync.
	 */
	private int fromSource = -1;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
					case 100: {
						Bundle bundle = msg.getData();
						String name = (String) bundle.get("name");
						String iconurl = (String) bundle.get("iconurl");

						// The name must be stored before updateLoginView(2), because that mode
						// reads the name back from preferences.
						AppPreferences.setUsername(UserCentreActivity.this, name);
						AppPreferences.setUserIcon(UserCentreActivity.this, iconurl);
						updateLoginView(2);
						Intent intent=new Intent();
						intent.setAction("collection_ebrowser");
						sendBroadcast(intent);
						loadingLayout.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(iconurl)){
							Glide.with(UserCentreActivity.this).load(iconurl).into(avatarImage);
						}
						Toast.makeText(UserCentreActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        SyncManager.getInstance().startSync(1, null,UserCentreActivity.this, fromSource);

						break;
					}
					case 101:{
						// A finished login has already hidden the overlay, so the timeout toast
						// only shows while a login is still pending.
						if (loadingLayout.getVisibility()==View.VISIBLE){
							loadingLayout.setVisibility(View.GONE);
							Toast.makeText(UserCentreActivity.this, "登录超时，请稍后重试", Toast.LENGTH_SHORT).show();
						}
						break;
					}
					default:
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_usercentre;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.backLay:
				// Result code 1070 is also returned by onBackPressed, so the caller sees the same
				// code for both exits.
				setResult(1070, new Intent());
				finish();
				break;
			case R.id.money_activity_user_Agreement:
				AgreementLauncher.openAgreement(this,1, BrowserApplication.nightMode);
				break;
			case R.id.money_activity_registered_Agreement:
				AgreementLauncher.openAgreement(this,2, BrowserApplication.nightMode);
				break;
			case R.id.wxRegisterLay:
				// Without the box ticked a toast is shown and no auth request or overlay is
				// started.
				if (!checkPrivacyAgreed()){
					break;
				}
				// Returns without a toast or overlay when the shared WeChat API object was never
				// set up.
				if (BrowserActivity.wxApi == null){
					return;
				}
				if (CommonUtils.isAppInstalled(this, "wx")) {
					final SendAuth.Req req = new SendAuth.Req();
					// Asks for profile access. The resulting profile reaches this activity only
					// through the listener registered in requestWeChatLogin.
					req.scope = "snsapi_userinfo";
					BrowserActivity.wxApi.sendReq(req);
					showLoginLoading();
				} else {
					Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.qqRegisterLay:
				if (!checkPrivacyAgreed()){
					break;
				}
				if (tencent == null){
					return;
				}
				if (CommonUtils.isAppInstalled(this, "qq")) {
					// The result comes back through onActivityResult, which forwards it to
					// qqListener.
					tencent.login(UserCentreActivity.this, "all", qqListener);
					showLoginLoading();
				} else {
					Toast.makeText(this, "请安装QQ客户端", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.logoutLay:
				// Stored login type 0 makes a later updateLoginView(1) treat the user as signed
				// out. The stored user id "0" makes uploadUserInfo fall back to the platform
				// openid. markNeedRelogin turns off the channel-specific phone display in mode 1.
				updateLoginView(3);
				avatarImage.setImageResource(R.drawable.ic_option_avatar_default_n);
				AppPreferences.setUserLoginType(getApplicationContext(),0);
				AppPreferences.setUsername(getApplicationContext(),null);
				AppPreferences.setUserIcon(getApplicationContext(), null);
				AppConfigPrefs.setNameUserId(getApplicationContext(), "0");
				AppPreferences.setUserIsPost(getApplicationContext(), false);
				UserPrefs.markNeedRelogin(UserCentreActivity.this);
				Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
				break;
		}
	}
	//隐私协议 查看并勾选
	private boolean checkPrivacyAgreed(){
		boolean isCheck = privacyCheckBox.isChecked();
		if (isCheck) {
			return true;
		}else {
			Toast.makeText(UserCentreActivity.this, "请仔细阅读服务协议及隐私政策后勾选同意", Toast.LENGTH_LONG).show();
			return false;
		}
	}

	/**
	 * Must run before anything touches the view fields; onCreate calls it first.
	 */
	private void initView() {
		RelativeLayout backlayout = (RelativeLayout) findViewById(R.id.backLay);
		TextView title = (TextView) findViewById(R.id.title_title_tv);
		title.setText("个人中心");
		wxLoginLayout = (RelativeLayout) findViewById(R.id.wxRegisterLay);
		qqLoginLayout = (RelativeLayout) findViewById(R.id.qqRegisterLay);
		logoutLayout = (RelativeLayout) findViewById(R.id.logoutLay);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadingLay);
		nicknameText = (TextView) findViewById(R.id.nicknameText);
		avatarImage = (ImageView) findViewById(R.id.avatarImage);
		loadingLayout.setVisibility(View.GONE);
		wxLoginLayout.setOnClickListener(this);
		qqLoginLayout.setOnClickListener(this);
		backlayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		tencent = BrowserActivity.tencentApi;
		// Runs before updateLoginView(1) because mode 1 may hide privacyTipsLayout, which is only
		// found here.
		initPrivacyViews();
		updateLoginView(1);

		// The result code is ignored; any callback from UserManager triggers the cancel request.
		UserManager.getInstance().setCallback(new ResultCallback(){
			@Override
			public void onResult(int code){
				requestCancelAccount();
			}
		});
	}

	private void initPrivacyViews(){
		registeredAgreementText = (TextView) findViewById(R.id.money_activity_registered_Agreement);
		registeredAgreementText.setOnClickListener(this);

		userAgreementText = (TextView) findViewById(R.id.money_activity_user_Agreement);
		userAgreementText.setOnClickListener(this);
		privacyTipsLayout = (RelativeLayout) findViewById(R.id.linear_privacy_tips_home);
		privacyCheckBox = (CheckBox) findViewById(R.id.privacy_user_agreement_cb);
	}

	/**
	 * Acts only while the losetype-1 prompt dialog is showing, so stray callbacks do nothing. It
	 * dismisses the dialog, then sends a GET with the uid and a random v from 0 to 99.
	 */
	private void requestCancelAccount(){
		if (promptDialog != null && promptDialog.isShowing()) {
			promptDialog.dismiss();
			String url = "https://api.service.example/browser/cancellogout" + "?uid=" + userId + "&v=" + new Random().nextInt(100);
			HttpSender.get(UserCentreActivity.this, url, response -> onCancelAccountResponse(response));

		}

	}

	// 0 hides the privacy tips, any other value shows them
	private void setPrivacyTipsVisibility(int visible){
		privacyTipsLayout.setVisibility(visible == 0?View.GONE:View.VISIBLE);
	}

	/**
	 * All four values must be non-empty, or nothing is sent and the overlay stays until the 101
	 * timeout hides it. The saved user id then takes priority as openId in later uploads.
	 */
	private void sendLoginMessage(){
		if (!userInfoJson.isEmpty() && !userId.isEmpty() && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(iconUrl)) {
			AppConfigPrefs.setNameUserId(getApplicationContext(), userId);
			android.os.Message message = handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("name", nickname);
			bundle.putString("iconurl", iconUrl);
			bundle.putInt("count", collectCount);
			message.obj = "weixin";
			message.setData(bundle);
			message.what = 100;
			handler.sendMessage(message);
		}
	}

	private void showLoginPromptDialog() {
		// A dialog that is already showing is kept; otherwise a new type-3 dialog replaces the old
		// reference.
		if (promptDialog == null || !promptDialog.isShowing()) {
			PromptDialog.Builder builder = new PromptDialog.Builder(this);
			builder.setType(3);
			builder.setActivity(this);
			promptDialog = builder.build();
			promptDialog.show();
		}
	}
	private void showCollectDialog(int type) {
		// Same reuse rule as the prompt dialog, but type 2, and it carries the current loginType.
		if (collectDialog == null || !collectDialog.isShowing()) {
			PromptDialog.Builder builder = new PromptDialog.Builder(this);
			builder.setType(2);
			builder.setLoginType(type);
			builder.setActivity(this);
			collectDialog = builder.build();
			collectDialog.show();
		}
	}

	/**
	 * Example: {"code":1,"uid":"42","collectcount":3,"losetype":0} with loginType 1 stores login
	 * type 1, marks the user as posted and completes the login. A reply with no "collectcount"
	 * throws at getInt after userId is already set, so the rest is skipped and the overlay stays
	 * visible until the timeout.
	 */
	private void parseUserInfo(String json){
		try {
			userInfoJson = json;
			JSONObject jsonObject = new JSONObject(userInfoJson);
			userId = jsonObject.optString("uid", "");
			collectCount = jsonObject.getInt("collectcount");
			int userCode = jsonObject.optInt("code", 0);
			int userlose = jsonObject.optInt("losetype", 0);
			if (userCode == 1) {
				// The stored login type is 1 for WeChat and 2 for QQ. It is written here only when
				// losetype isn't 1 or 2; for losetype 1 it is written once the prompt is confirmed.
				if (loginType == 1 && userlose != 2 && userlose != 1) {
					AppPreferences.setUserLoginType(this,1);
				} else {
					if (userlose != 2 && userlose != 1){
						AppPreferences.setUserLoginType(this,2);
					}
				}
				// losetype 0 completes now. losetype 1 waits on the prompt dialog, and completion
				// goes on through requestCancelAccount and onCancelAccountResponse. Any other
				// value opens the collect dialog.
				if (userlose == 0) {
					AppPreferences.setUserIsPost(this, true);
					sendLoginMessage();
				} else if (userlose == 1) {
					loadingLayout.setVisibility(View.GONE);
					showLoginPromptDialog();
				} else {
					loadingLayout.setVisibility(View.GONE);
					showCollectDialog(loginType);
				}

			} else {
				// A code other than 1 only hides the overlay, with no message.
				loadingLayout.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The counter is increased first, so it grows even when parsing below fails. Any missing
	 * profile key throws, is caught, and leaves no request sent and the overlay waiting for the
	 * timeout.
	 */
	private void uploadUserInfo(String userInfoJson, String w) {
		try {
			AppConfigPrefs.increaseCollectAppListCount(this);
			Map<String, RequestBody> params = new HashMap<>();
			MediaType textType = MediaType.parse("text/plain");
			JSONObject jsonObject = new JSONObject(userInfoJson);
			String openId;
			String type;
			// Example: a stored id of "42" is signed as is. Only the reset value "0" is replaced
			// by the platform openid.
			openId = AppConfigPrefs.getNameUserId(UserCentreActivity.this);
			if ("weixin".equals(w)) {
				type = "1";
				loginType = 1;
				params.put("openid", RequestBody.create(textType, jsonObject.getString("openid")));
				params.put("gender", RequestBody.create(textType, "" + jsonObject.getInt("sex")));
				params.put("iconurl", RequestBody.create(textType, jsonObject.getString("headimgurl")));
				if (openId.equals("0")) {
					openId = jsonObject.getString("openid");
				}
				iconUrl = jsonObject.getString("headimgurl");
			} else {
				loginType = 2;
				type = "2";
				iconUrl  = jsonObject.getString("figureurl_qq_2");
				params.put("openid", RequestBody.create(textType, tencent.getOpenId()));
				params.put("gender", RequestBody.create(textType, jsonObject.getString("gender")));
				params.put("iconurl", RequestBody.create(textType, jsonObject.getString("figureurl_qq_2")));

				if (openId.equals("0")) {
					openId = tencent.getOpenId();
				}
			}
			params.put("name", RequestBody.create(textType, jsonObject.getString("nickname")));

			// The sign is built from the openId chosen above and the type, "1" or "2", which is
			// also sent as usertype.
			String signString = SyncManager.getInstance().createSign(openId, type);
			nickname = jsonObject.getString("nickname");
			String url =  SettingsStore.getInstance().getValidDomain() + "/AppSettings.ashx"
					+ "?type=22" + "&sign=" + signString + "&usertype=" + type
					+ "&packagename=" + getPackageName();

			HttpSender.post(UserCentreActivity.this, url, params, response -> {
				parseUserInfo(response);
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from onCreate. Each text the listener receives is uploaded as a WeChat profile.
	 */
	private void requestWeChatLogin() {
		AppDataManager.getInstance().setUserInfoListener(new TextListener() {
			@Override
			public void onText(String cnt) {
				uploadUserInfo(cnt, "weixin");
			}
		});
	}

	private void onCancelAccountResponse(String result){
		try {
			JSONObject job = new JSONObject(result);
			int code = job.optInt("code",0);
			// Code 1 is where the login type for the losetype-1 case finally gets stored, before
			// the login completes.
			if (code == 1){
				AppPreferences.setUserLoginType(UserCentreActivity.this, loginType);
				sendLoginMessage();
			}else {
				// The server message is preferred; a generic failure toast is shown when it is
				// absent or empty.
				if (!job.isNull("msg") && !job.getString("msg").isEmpty()){
					Toast.makeText(UserCentreActivity.this, job.getString("msg"), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(UserCentreActivity.this, "操作失败请重试", Toast.LENGTH_SHORT).show();
				}
			}


		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * One listener serves both calls. The login completion carries a token without "nickname", so
	 * it stores the token and openid and asks for the profile with this same listener. The second
	 * completion carries the profile. For the token payload, uploadUserInfo stops in its own catch
	 * at the first missing profile key, so only the profile payload reaches the server.
	 */
	private IUiListener qqListener = new IUiListener() {
		@Override
		public void onCancel() {
			loadingLayout.setVisibility(View.GONE);
		}

		@Override
		public void onComplete(Object response) {
			try {
				JSONObject json = (JSONObject) response;
                json.toString();
				if (json.isNull("nickname")) {
					tencent.setAccessToken(json.getString("access_token"), json.getString("expires_in"));
					tencent.setOpenId(json.getString("openid"));
					UserInfo info = new UserInfo(UserCentreActivity.this, tencent.getQQToken());
					info.getUserInfo(this);
				}
				uploadUserInfo(response.toString(), "qq");
			} catch (Exception e) {
				Toast.makeText(UserCentreActivity.this, "登录超时，请稍后重试", Toast.LENGTH_SHORT).show();
				loadingLayout.setVisibility(View.GONE);
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(UserCentreActivity.this, "登录超时，请稍后重试", Toast.LENGTH_SHORT).show();
			loadingLayout.setVisibility(View.GONE);
		}
	};

	/**
	 * Mode 1 restores the view from stored state, mode 2 shows the signed-in layout, and mode 3
	 * shows the signed-out layout with the login buttons and privacy tips.
	 */
	private void updateLoginView(int mode) {
		switch (mode) {
			case 1:
				//登陆判断
				try {
					// Any non-zero stored type counts as signed in, whichever platform was used.
					if (AppPreferences.getUserLoginType(this) != 0){
						nicknameText.setText(AppPreferences.getUsername(this));
						logoutLayout.setVisibility(View.VISIBLE);
						wxLoginLayout.setVisibility(View.GONE);
						qqLoginLayout.setVisibility(View.GONE);
						setPrivacyTipsVisibility(0);
						String homeUrl=AppPreferences.getUserIcon(this);
						if (homeUrl!=null&&!homeUrl.isEmpty()){
							Glide.with(this).load(homeUrl).into(avatarImage);
						}
					}else {
						MemberInfo memberInfo = new MemberInfo(this);
						// For one specific channel value, a stored member phone number is shown as
						// signed in unless a relogin has been marked by logout. In any other case
						// mode 1 leaves the layout as inflated.
						if (CommonUtils.getUmengChannel(this).equals("vivo")  && !UserPrefs.isNeedRelogin(UserCentreActivity.this)) {
							nicknameText.setText(memberInfo.getMobilePhone());
							wxLoginLayout.setVisibility(View.GONE);
							qqLoginLayout.setVisibility(View.GONE);
							setPrivacyTipsVisibility(0);
							logoutLayout.setVisibility(View.VISIBLE);
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}

				break;
			case 2:
				nicknameText.setText(AppPreferences.getUsername(this));
				logoutLayout.setVisibility(View.VISIBLE);
				wxLoginLayout.setVisibility(View.GONE);
				qqLoginLayout.setVisibility(View.GONE);
				setPrivacyTipsVisibility(0);
				break;
			case 3:
				nicknameText.setText("立即登录,保存收藏网址");
				logoutLayout.setVisibility(View.GONE);
				wxLoginLayout.setVisibility(View.VISIBLE);
				qqLoginLayout.setVisibility(View.VISIBLE);
				setPrivacyTipsVisibility(1);
				break;
			default:
				break;

		}
	}

	private void showLoginLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		// The delayed 101 message is not cancelled on success; the handler ignores it once the
		// overlay is hidden.
		handler.sendEmptyMessageDelayed(101, 10000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the Tencent SDK so that QQ login completions reach qqListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views and the cancel callback are set up before the WeChat listener is registered, so
		// its callback can safely use them.
		initView();
		fromSource = getIntent().getIntExtra("from", 0);
		requestWeChatLogin();
	}

	@Override
	public void onBackPressed() {
		setResult(1070, new Intent());
		finish();
	}
}
