/*
 * Dialog that lets the user pick one of four text size levels and reports the choice through a
 * FontSizeListener. Views are built in onCreate rather than in the constructor. The check icons
 * and night mask therefore reflect the stored font size and day or night setting at the moment the
 * dialog is first created. Each option calls the listener, moves the check icon, then dismisses,
 * so the listener must be set before a tap.
 */
package com.cy.browser.view.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cy.browser.R;
import com.cy.browser.utils.AppPreferences;
import com.tormetra.publiccode.view.BaseDialog;

public class OrientationDialog extends BaseDialog implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private View contentView;
	private int width;
	private int height;
	private ImageView iconSmallest;
	private ImageView iconSmall;
	private ImageView iconLarge;
	private ImageView iconLargest;
	private FontSizeListener fontSizeListener;
	private FrameLayout nightMask;

	public OrientationDialog(Context context,
			int width, int height) {
		super(context);
		this.context = context;
		this.width = width;
		this.height = height;
	}

	/**
	 * Builds the layout, wires the four options to this dialog, and reads the current level from
	 * AppPreferences to place the check icon.
	 */
	private void initViews() {
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.menu_font_size_dialog, null);
		contentView.findViewById(R.id.font_size_smallest).setOnClickListener(
				this);
		contentView.findViewById(R.id.font_size_small).setOnClickListener(this);
		contentView.findViewById(R.id.font_size_large).setOnClickListener(this);
		contentView
				.findViewById(R.id.font_size_largest).setOnClickListener(this);
		iconSmallest = (ImageView) contentView
				.findViewById(R.id.icon_font_size_smallest);
		iconSmall = (ImageView) contentView
				.findViewById(R.id.icon_font_size_small);
		iconLarge = (ImageView) contentView
				.findViewById(R.id.icon_font_size_large);
		iconLargest = (ImageView) contentView
				.findViewById(R.id.icon_font_size_largest);
		// A stored level other than 75, 100, 120 or 150 matches no case, so the icons keep the
		// visibility set in the layout.
		int level = AppPreferences.getFontSize(context);
		updateSizeIcons(level);
		nightMask = (FrameLayout) contentView.findViewById(R.id.night_mask);
		// The "browser_model" preference defaults to "day"; only the exact value "night" shows the
		// mask overlay.
		SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
		String model=sharedPreferences.getString("browser_model","day");
		if(model.equals("night")){
			nightMask.setVisibility(View.VISIBLE);
		}else {
			nightMask.setVisibility(View.GONE);
		}
	}

	// Shows only the check icon of the given text size level.
	private void updateSizeIcons(int level) {
		switch (level) {
		case 75:
			iconSmallest.setVisibility(View.VISIBLE);
			iconSmall.setVisibility(View.GONE);
			iconLarge.setVisibility(View.GONE);
			iconLargest.setVisibility(View.GONE);
			break;
		case 100:
			iconSmallest.setVisibility(View.GONE);
			iconSmall.setVisibility(View.VISIBLE);
			iconLarge.setVisibility(View.GONE);
			iconLargest.setVisibility(View.GONE);
			break;
		case 120:
			iconSmallest.setVisibility(View.GONE);
			iconSmall.setVisibility(View.GONE);
			iconLarge.setVisibility(View.VISIBLE);
			iconLargest.setVisibility(View.GONE);
			break;
		case 150:
			iconSmallest.setVisibility(View.GONE);
			iconSmall.setVisibility(View.GONE);
			iconLarge.setVisibility(View.GONE);
			iconLargest.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.font_size_smallest:
			// Each option pairs a listener call with its level, matching the cases in
			// updateSizeIcons: smallest 75, small 100, large 120, largest 150.
			fontSizeListener.onSmallest();
			updateSizeIcons(75);
			dismiss();
			break;
		case R.id.font_size_small:
			fontSizeListener.onSmall();
			updateSizeIcons(100);
			dismiss();
			break;
		case R.id.font_size_large:
			fontSizeListener.onLarge();
			updateSizeIcons(120);
			dismiss();
			break;
		case R.id.font_size_largest:
			fontSizeListener.onLargest();
			updateSizeIcons(150);
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// initViews must run before setContentView because it creates contentView; the width and
		// height given to the constructor become the content's layout size.
		setContentView(contentView, new ViewGroup.LayoutParams(width, height));
		// Being cancelable lets the back key close the dialog without any listener call.
		setCancelable(true);
	}

	public interface FontSizeListener {
		public void onSmallest();

		public void onSmall();

		public void onLarge();

		public void onLargest();
	}

	public void setFontSizeListener(FontSizeListener fontSizeListener) {
		this.fontSizeListener = fontSizeListener;
	}

}
