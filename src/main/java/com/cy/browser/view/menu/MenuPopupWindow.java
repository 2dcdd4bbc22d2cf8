/*
 * Builds a long-press context menu popup and routes each tap to a MenuCallback. Which items it
 * shows depends on the constructor arguments and on app state. The constructor stores the
 * arguments and inflates the layout before handing it to the popup. A caller must then set the
 * callback with setCallback before any item is tapped, because onClick calls it directly.
 * showQrCodeResult can later reveal the QR item and store the text that its tap passes on, and
 * refresh forwards to onRefresh.
 */
package com.cy.browser.view.menu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.browser.R;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.SafePopupWindow;
import com.tormetra.publiccode.util.StatsReporter;

public class MenuPopupWindow extends SafePopupWindow implements View.OnClickListener {

	private LayoutInflater inflater;
	private TextView qrCodeView;
	private View contentView;
	private Context context;
	private int mode;
	private boolean hideShield;
	private boolean showSaveImage;
	private MenuCallback callback;
	private int type;
	private String address;
	private String copyText;
	/**
	 * Empty until showQrCodeResult stores a result; the QR item passes whatever it holds to
	 * onDistinguishQrCode.
	 */
	private String qrCodeText = "";
	private String url;

	public MenuPopupWindow(Context context, int type, int width, int height,
			int mode, boolean hideShield, boolean showSaveImage, String address,
			String copyText,String url) {
		super(context);
		this.context = context;
		this.type = type;
		this.mode = mode;
		this.hideShield = hideShield;
		this.showSaveImage = showSaveImage;
		this.address = address;
		this.url=url;
		this.copyText = copyText;
		// createView must run first, because it fills contentView, which setContentView then
		// installs.
		createView();
		setWidth(width);
		setHeight(height);
		setContentView(contentView);
		setFocusable(false);
		setOutsideTouchable(true);
		// A background drawable is set so that, with outside touch enabled, a touch outside the
		// popup closes it; with focus off, the popup does not take key input from the window
		// beneath.
		setBackgroundDrawable(new BitmapDrawable(context.getResources()));
	}

	private void createView() {
		inflater = LayoutInflater.from(context);
		// Only type 5 inflates a layout and wires the items; any other type leaves contentView and
		// qrCodeView unset.
		if (type == 5) {
			contentView = inflater.inflate(R.layout.menu_popup_dialog, null);
			TextView saveImage = (TextView) contentView
					.findViewById(R.id.menu_item_save_image);
			TextView cancel = (TextView) contentView
					.findViewById(R.id.menu_item_cancel);
			qrCodeView = (TextView) contentView
					.findViewById(R.id.menu_item_distinguish_qr_code);
			// The QR item starts hidden and appears only through showQrCodeResult.
			qrCodeView.setVisibility(View.GONE);
			TextView search = (TextView) contentView
					.findViewById(R.id.menu_item_search);
			TextView share = (TextView) contentView
					.findViewById(R.id.menu_item_share);
			TextView shieldAd = (TextView) contentView
					.findViewById(R.id.menu_item_shield_ad);
			TextView copyText = (TextView) contentView
					.findViewById(R.id.menu_item_copy_text);
			TextView copyAddress = (TextView) contentView
					.findViewById(R.id.menu_item_copy_address);

			// The ad-shield item is hidden if the page is whitelisted, is a video site, or the
			// caller asked to hide it.
			if(CommonUtils.isUrlInWhitelist(context)||CommonUtils.isVideoSite(context,url)||hideShield){
				shieldAd.setVisibility(View.GONE);
			}else {
				shieldAd.setVisibility(View.VISIBLE);
			}

			if (mode == 2) {
				saveImage.setVisibility(View.GONE);
			} else {
				saveImage.setVisibility(View.VISIBLE);
			}
			// This runs after the mode check, so a false showSaveImage hides save image even when
			// mode is not 2, and it hides the QR item too.
			if (showSaveImage == false) {
				saveImage.setVisibility(View.GONE);
				qrCodeView.setVisibility(View.GONE);
			}
			// Without an address, the copy address, search and share items are hidden together.
			if (address == null || address.isEmpty()) {
				copyAddress.setVisibility(View.GONE);
				search.setVisibility(View.GONE);
				share.setVisibility(View.GONE);
			}
			// The local TextView named copyText shadows the field, so this.copyText is needed to
			// test the string.
			if (this.copyText == null || this.copyText.isEmpty()) {
				copyText.setVisibility(View.GONE);
			}
			// Hidden items still get the listener; they just cannot be tapped while gone.
			shieldAd.setOnClickListener(this);
			saveImage.setOnClickListener(this);
			cancel.setOnClickListener(this);
			qrCodeView.setOnClickListener(this);
			copyText.setOnClickListener(this);
			copyAddress.setOnClickListener(this);
			search.setOnClickListener(this);
			share.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_item_shield_ad:
			BrowserUtils.showMessage(context, "clickshieldad");
			dismiss();
			// The shield action runs only when the ad preference is on; otherwise a centered short
			// toast is shown and the callback is not called.
			if (AppPreferences.isShowAd(context)) {
				callback.onShieldAd();
				StatsReporter.reportEvent(context, "Ad_shielding");
			} else {
				Toast toast = Toast.makeText(context, "请到设置界面开启广告标识", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			dismiss();
			break;
		case R.id.menu_item_save_image:
			BrowserUtils.showMessage(context, "clickdownpic");
			// Request code 5005 is passed with a lambda that ends in refresh, which calls
			// onRefresh if a callback is set.
			BrowserUtils.requestStoragePermission(this.context, false, 5005,
					() -> onSaveImageDone());
			dismiss();
			break;
		case R.id.menu_item_cancel:
			dismiss();
			break;
		case R.id.menu_item_distinguish_qr_code:
			BrowserUtils.showMessage(context, "distinguishqrcode");
			callback.onDistinguishQrCode(qrCodeText);
			dismiss();
			break;
		case R.id.menu_item_copy_address:
			BrowserUtils.showMessage(context, "clickcopyaddress");
			// Both copy items go through onCopy and are told apart by the number: 6000 for the
			// address item, 6001 for the text item.
			callback.onCopy(6000);
			dismiss();
			break;
		case R.id.menu_item_copy_text:
			BrowserUtils.showMessage(context, "clickcopytext");
			callback.onCopy(6001);
			dismiss();
			break;
		case R.id.menu_item_search:
			callback.onSearch();
			dismiss();
			break;
		case R.id.menu_item_share:
			callback.onShare();
			dismiss();
			break;
		default:
			break;
		}
	}

	private void onSaveImageDone() {
		refresh();
	}

	public void refresh() {
		if (callback != null) {
			callback.onRefresh();
		}
	}

	/**
	 * Needs the type 5 view, since qrCodeView is only found there; update re-applies the popup's
	 * state while it is showing.
	 */
	public void showQrCodeResult(String text) {
		qrCodeText = text;
		qrCodeView.setVisibility(View.VISIBLE);
		update();
	}

	public void setCallback(MenuCallback callback) {
		this.callback = callback;
	}

	public interface MenuCallback {
		public void onRefresh();

		public void onShare();

		public void onSearch();

		public void onCopy(int type);

		public void onDistinguishQrCode(String text);

		public void onShieldAd();
	}

}
