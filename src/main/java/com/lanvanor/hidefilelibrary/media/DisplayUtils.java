/*
 * Small display and text helpers: screen width from the window metrics, dp-to-pixel conversion,
 * titles with a capped count suffix and short toasts. It also has a text transform that
 * Base64-encodes the text and swaps fixed character positions, running that pass twice.
 */
package com.lanvanor.hidefilelibrary.media;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.hidefilelibrary.promotion.Base64;

import java.lang.reflect.Field;

/**
 * 普通工具类
 * 
 */
public class DisplayUtils {
	public static void setImmersive(Activity mActivity) {
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static int getScreenWidth(Activity mActivity) {
		try {
			Class c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			mActivity.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 得到窗口管理器，并获取手机屏幕的宽度
		// 获取windowManager
		WindowManager windowManager = mActivity.getWindowManager();
		// 获取屏幕宽高
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// widthPixels is filled by getMetrics from the default display and is measured in physical
		// pixels.
		return displayMetrics.widthPixels;

	}

	/**
	 * Base64-encodes the text's bytes, then swaps characters one pair at a time. Positions in
	 * swapPairs are 1-based and read two at a time, so (1, 8) swaps the first and eighth
	 * characters. Any position past the end of the encoded string throws inside the try, and the
	 * method then returns "".
	 */
	private static String applySwaps(String text, int... swapPairs) {
		try {
			int start = 0;
			String sourceStr = Base64.encode(text.getBytes(), start,
					text.getBytes().length);
			for (int i = 0; i < swapPairs.length; i += 2) {
				sourceStr = swapChars(sourceStr, swapPairs[i] - 1,
						swapPairs[i + 1] - 1);
			}
			return sourceStr;
		} catch (Exception e) {

			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Needs firstPos < secondPos, both inside the string. The length stays the same and only the
	 * two characters change places. Example: "abcde" with 0 and 3 gives "dbcae".
	 */
	private static String swapChars(String base, int firstPos, int secondPos) {
		char firstChar = base.charAt(firstPos);
		char secondChar = base.charAt(secondPos);
		return base.substring(0, firstPos) + secondChar
				+ base.substring(firstPos + 1, secondPos) + firstChar
				+ base.substring(secondPos + 1);
	}

	public static String transformText(String base) {
		if (base != null && base.length() != 0) {
			// The second call Base64-encodes the already swapped output again, so the result is
			// longer than a single encoding. Every pair passed here keeps its first position below
			// its second, as swapChars requires.
			base = applySwaps(base, 1, 8, 3, 5, 4, 13);
			base = applySwaps(base, 9, 12, 7, 17, 18, 20);
			return base;
		}
		// Null or empty input skips encoding entirely.
		return "";
	}

	public static int dpToPx(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 3dp at
		// density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * scale + 0.5f);
	}

	public static void setCountText(TextView textView, String title, int count) {
		if (textView != null) {
			// Counts of zero or below leave the title bare; 7 gives "Title(7)" and 120 gives
			// "Title(99+)". A null view is ignored.
			if (count > 99) {
				title = title+"(99+)";
			} else if (count > 0) {
				title = title+"("+count+")";
			}
			textView.setText(title);
		}
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

}
