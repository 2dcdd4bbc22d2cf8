/*
 * Draws a guide overlay that shades up to four rectangles around a cut-out placed over a target
 * view, and reports taps. Callers first pass anchor views to measureAnchors or
 * setViewXYCoordinate, which record the target's window position and size plus optional helper
 * heights and a margin. setGuideType then runs layoutForType, which reads screen metrics, gets the
 * cut-out's left and bottom edges from computeGuideOffset, adjusts them per guide type and host
 * package name, and fills the rect 3 and rect 4 fields before redrawing. onDraw fills the four
 * rectangles in one colour, and dispatchTouchEvent calls the click listener on release.
 */
package com.tormetra.publiccode.noveltranscode.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tormetra.publiccode.R;
import com.tormetra.publiccode.noveltranscode.NovelPageState;
import com.tormetra.publiccode.util.CommonUtils;

public class MyGuideShadowView extends View {
	//View四周阴影区域的坐标
	private int cutoutLeft, cutoutTop, cutoutRight, cutoutBottom;
	private int rect1Top, rect4Top;
	private int rect1Right, rect3Top, rect3Right, rect3Left, rect3Bottom;
	private int rect4Left, rect4Right, rect4Bottom;

	/**
	 * Window position and measured size of the first anchor view, set by measureAnchors.
	 */
	private int targetX, targetY;
	private int targetWidth, targetHeight;
	/**
	 * view1Height and view1Top come from the second anchor, bottomMargin from the third's
	 * RelativeLayout params and view3Height from the fourth; each keeps its previous value when
	 * that anchor is null.
	 */
	private int view1Height, view1Top, view3Height, bottomMargin;

	/**
	 * Refreshed by layoutForType: statusBarHeight is loaded from CommonUtils.getScreenHeight and
	 * pixelOffset from CommonUtils.getStatusBarHeight, and types 2 to 4 then shift statusBarHeight
	 * by pixelOffset.
	 */
	private int screenWidth, statusBarHeight, pixelOffset;
	private boolean isFullScreen;
	//当前引导页的引导项类型
	private int currentGuideType;
	private Context context;
	private String TAG = "MyGuideShadowView";
	/**
	 * Buffer reused by buildHitArea on every call: top and bottom of the hit band, then the
	 * adjusted y; only slots 0 to 2 are filled.
	 */
	private int[] resultArray = new int[5];
	private Paint shadowPaint;
	private Rect rect;

	private GuideClickListener guideClickListener;
	private BottomPromptListener bottomPromptListener;

	//当前引导页显示的引导项序号
	private int guideType;

	public Context getmContext() {
		return context;
	}

	public void setmContext(Context context) {
		this.context = context;
	}

	public MyGuideShadowView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MyGuideShadowView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		initView();
	}

	public MyGuideShadowView(Context context, AttributeSet attributeSet, int def) {
		super(context, attributeSet, def);
		this.context = context;
		initView();
	}

	/**
	 * 设置第四项引导View的坐标
	 *
	 * @param type 对应的引导项序号
	 */
	private void setX4Coordinate(int type) {
		// Types below 4 put rect 4 under the cut-out, full width, from cutoutBottom down to
		// statusBarHeight; type 4 puts it right of the cut-out from the top; types above 4
		// collapse it to an empty rect.
		if (type < 4) {
			rect4Left = 0;
			rect4Top = cutoutBottom;
			rect4Right = screenWidth;
			rect4Bottom = statusBarHeight;
			// Under this package, type 3 instead narrows rect 4 to the band between the cut-out's
			// left edge and rect3Left, starting 40 dp below cutoutTop.
			if (type == 3 && context.getPackageName().equals("com.lanvanor.browserplus")) {
				rect4Left = cutoutLeft;
				rect4Top = cutoutTop + CommonUtils.dpToPx(context, 40);
				rect4Right = rect3Left;
			}
		} else if (type == 4) {
			rect4Left = cutoutRight;
			rect4Top = 0;
			rect4Right = screenWidth;
			rect4Bottom = statusBarHeight;
		} else {
			rect4Left = 0;
			rect4Top = 0;
			rect4Right = 0;
			rect4Bottom = 0;
		}
	}

	/**
	 * 设置第三项引导View的坐标
	 *
	 * @param type 对应的引导项序号
	 */
	private void setX3Coordinate(int type) {
		// Type 4 spans rect 3 from rect1Right to cutoutRight, from 40 dp down to statusBarHeight;
		// other types make it the strip right of the cut-out from the top down to cutoutBottom,
		// overwriting any rect 3 values layoutForType set.
		if (type == 4) {
			rect3Left = rect1Right;
			rect3Top = CommonUtils.dpToPx(context, 40);
			rect3Right = cutoutRight;
			rect3Bottom = statusBarHeight;
		} else {
			rect3Left = cutoutRight;
			rect3Top = 0;
			rect3Right = screenWidth;
			rect3Bottom = cutoutBottom;
		}
	}

	/**
	 * A tap counts when its y lies between cutoutTop and rect3Bottom. In full screen the raw y is
	 * lowered by pixelOffset, and for guide type 2 under the three listed packages it is lowered
	 * regardless; for example raw y 500 with pixelOffset 60 gives 440.
	 */
	private int[] buildHitArea(float eventY) {
		resultArray[0] = cutoutTop;
		resultArray[1] = rect3Bottom;
		resultArray[2] = (int) (isFullScreen ? (eventY - pixelOffset) : eventY);
		if (guideType == 2) {
			String packageName = context.getPackageName();
			int i = -1;
			switch (packageName) {
				case "com.pcpop.popapk":
					i = 0;
					break;
				case "com.lanvanor.browserplus":
					i = 1;
					break;
				case "com.jx.fastbrowser":
					i = 2;
					break;
			}
			// 这些包名下纵坐标总是扣除状态栏偏移
			switch (i) {
				case 0:
				case 1:
					resultArray[2] = (int) (eventY - pixelOffset);
					break;
				case 2:
					resultArray[2] = (int) (eventY - pixelOffset);
					break;
			}

		}
		return resultArray;
	}

	private void initView()
	{

	}

	/**
	 * 重新对View进行布局
	 *
	 * @param type 布局的引导项类型
	 */
	private void layoutForType(int type) {
		//获取屏幕宽高信息
		screenWidth = CommonUtils.getScreenWidth(context);
		statusBarHeight = CommonUtils.getScreenHeight(context);
		pixelOffset = CommonUtils.getStatusBarHeight(context);
		//判断是否为全屏模式
		isFullScreen = NovelPageState.isFullScreen(23);
		currentGuideType = type;
		int offset1;
		// Type 1: the cut-out runs from computeGuideOffset's x to 11 dp short of the right edge,
		// and is as tall as the target, ending at the returned bottom; for example bottom 900 and
		// target height 120 give top 780.
		if (type == 1) {
			offset1 = CommonUtils.dpToPx(context, 11);

			int[] offsets = computeGuideOffset(type);
			rect1Right = offsets[0];
			cutoutBottom = offsets[1];
			if (context.getPackageName().contains("browserpro")) {
				cutoutBottom = (isFullScreen ? cutoutBottom + pixelOffset : cutoutBottom);
			}
			cutoutLeft = rect1Right;
			rect1Top = 0;
			cutoutRight = screenWidth - offset1;
			cutoutTop = cutoutBottom - targetHeight;
			// These packages shrink the cut-out to two thirds of the target width: width 300 gives
			// distance 100 and a 200 px wide cut-out.
			if (context.getPackageName().contains("safebrowser") || context.getPackageName().equals("com.pcpop.popapk")
					|| context.getPackageName().equals("com.lanvanor.browserplus")) {
				int distance = targetWidth / 3;
				cutoutLeft = rect1Right;
				cutoutRight = cutoutLeft + 2 * distance;
			} else if (context.getPackageName().contains("browserpro")) {
				cutoutRight -= targetWidth;
				rect3Top = 0;
				rect3Right = screenWidth;
				rect3Bottom = cutoutBottom;
			}
		} else if (type == 2) {
			// For types 2 to 4 statusBarHeight becomes screen height minus pixelOffset in full
			// screen and plus it otherwise; this must happen before computeGuideOffset reads it.
			statusBarHeight = (isFullScreen ? (statusBarHeight - pixelOffset) : (statusBarHeight + pixelOffset));

			int[] offsets = computeGuideOffset(type);
			offset1 = CommonUtils.dpToPx(context, 4);
			rect1Right = offsets[0];
			cutoutBottom = offsets[1];
			cutoutLeft = rect1Right;
			rect1Top = 0;
			// Width is the target width plus 4 dp padding on each side; the height is bottomMargin
			// from the third anchor.
			cutoutRight = cutoutLeft + targetWidth + 2 * offset1;
			cutoutTop = cutoutBottom - bottomMargin;

			if (context.getPackageName().equals("com.pcpop.popapk")){
				cutoutTop += CommonUtils.dpToPx(context, 56);
			} else if (context.getPackageName().contains("safebrowser")) {
				cutoutBottom = offsets[1];
				cutoutTop = cutoutBottom - 2 * targetHeight - view3Height;
			} else if (context.getPackageName().contains("minibrowser")) {
				cutoutTop -= pixelOffset;
			} else if (context.getPackageName().contains("browserpro")) {
				cutoutTop = cutoutBottom - targetHeight - view3Height;
				// Under this package, laying out type 2 also fires the bottom prompt listener, if
				// one is set.
				if (bottomPromptListener != null) {
					bottomPromptListener.onPromptClick();
				}
			} else if (context.getPackageName().equals("com.lanvanor.browserplus")) {
				cutoutTop += bottomMargin - CommonUtils.dpToPx(context, 64);
			}
		} else if (type == 3) {
			statusBarHeight = (isFullScreen ? (statusBarHeight - pixelOffset) : (statusBarHeight + pixelOffset));
			int[] offsets = computeGuideOffset(type);
			// Type 3 sets cut-out edges only under this package; otherwise they keep their values
			// from the previous layout. Here the right edge lands at screenWidth - offsets[0], so
			// the gaps on both sides are equal, and cutoutTop ends at 48 dp.
			if (context.getPackageName().equals("com.lanvanor.browserplus")) {
				offset1 = (screenWidth - offsets[0] * 2);
				rect1Right = offsets[0];
				cutoutBottom = offsets[1];
				cutoutLeft = rect1Right;
				cutoutTop = 0;

				cutoutRight = cutoutLeft + offset1;
				cutoutTop = CommonUtils.dpToPx(context, 48);
			}

		} else if (type == 4) {
			statusBarHeight = (isFullScreen ? (statusBarHeight - pixelOffset) : (statusBarHeight + pixelOffset));
			int[] offsets = computeGuideOffset(type);
			rect1Right = offsets[0];
			cutoutBottom = offsets[1];
			cutoutLeft = rect1Right;
			rect1Top = 0;
			// Type 4 ends the cut-out 122 dp from the right edge under this package and 107 dp
			// elsewhere.
			if (context.getPackageName().equals("com.jx.privatebrowser")) {
				cutoutRight = screenWidth - CommonUtils.dpToPx(context, 122);
			} else {
				cutoutRight = screenWidth - CommonUtils.dpToPx(context, 107);
			}
			cutoutTop = CommonUtils.dpToPx(context, 6);
		}
		// Rect 3 must be set before rect 4, because type 3 under com.lanvanor.browserplus copies
		// rect3Left into rect4Right.
		setX3Coordinate(type);
		setX4Coordinate(type);
	}

	/**
	 * 计算当前引导页该引导项的偏移量
	 *
	 * @param type 当前引导页该引导项的类型
	 * @return 偏移量
	 */
	private int[] computeGuideOffset(int type) {
		// Returns {left x, bottom y} of the cut-out; types outside 1 to 4, and type 3 under other
		// packages, return {0, 0}.
		int[] offsets = {0, 0};
		int i;
		if (type == 1) {
			i = CommonUtils.dpToPx(context, 11);
			// screenWidth was just loaded from the same call, so x is four fifths of the width
			// plus 11 dp: width 1000 with 11 dp = 33 px gives 833.
			offsets[0] = screenWidth - CommonUtils.getScreenWidth(context) / 5 + i;
			offsets[1] = isFullScreen ? (statusBarHeight - pixelOffset) : (targetY + targetHeight);

			if (context.getPackageName().contains("safebrowser") || context.getPackageName().equals("com.pcpop.popapk")
					|| context.getPackageName().equals("com.lanvanor.browserplus")) {
				int distance = targetWidth / 3;
				offsets[0] = screenWidth / 2 - distance;
			} else if (context.getPackageName().contains("browserpro")) {
				offsets[0] = screenWidth - targetWidth * 2 + i;
				offsets[1] -= pixelOffset;
			}
		} else if (type == 2) {
			i = CommonUtils.dpToPx(context, 4);
			int j = view1Top + view1Height;
			offsets[0] = targetX - i;
			// j is the bottom edge of the second anchor; full screen uses the already shifted
			// statusBarHeight instead.
			offsets[1] = isFullScreen ? statusBarHeight : j;
			if (context.getPackageName().equals("com.pcpop.popapk")) {
				offsets[1] = isFullScreen ? statusBarHeight - CommonUtils.dpToPx(context, 54) : j;
			} else if (context.getPackageName().contains("minibrowser")) {
				offsets[1] = isFullScreen ? statusBarHeight - CommonUtils.dpToPx(context, 135) : j;
			} else if (context.getPackageName().contains("safebrowser")) {
				offsets[1] = j + targetHeight - (isFullScreen ? 2 * pixelOffset : pixelOffset);
			} else if (context.getPackageName().contains("browserpro")) {
				offsets[1] = targetY + targetHeight - pixelOffset;
			} else if (context.getPackageName().equals("com.lanvanor.browserplus")) {
				offsets[1] = isFullScreen ? statusBarHeight - CommonUtils.dpToPx(context, 78) : j;
			}
		} else if (type == 3) {
			if (context.getPackageName().equals("com.lanvanor.browserplus")) {
				offsets[0] = screenWidth / 3 + CommonUtils.dpToPx(context, 15);
				offsets[1] = statusBarHeight;
			}

		} else if (type == 4) {

			if (context.getPackageName().equals("com.jx.privatebrowser")) {
				offsets[0] = CommonUtils.dpToPx(context, 7);
			} else {
				offsets[0] = CommonUtils.dpToPx(context, 12);
			}
			offsets[1] = statusBarHeight;
		}
		return offsets;
	}

	/**
	 * 根据颜色生成对应的填充样式画笔
	 *
	 * @param colorRes 颜色资源id
	 * @return 画笔
	 */
	private Paint createFillPaint(int colorRes) {
		// Each call builds a new Paint and also stores it in shadowPaint.
		shadowPaint = new Paint();
		shadowPaint.setColor(context.getResources().getColor(colorRes));
		shadowPaint.setStyle(Paint.Style.FILL);
		return shadowPaint;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			float x = event.getRawX();
			int[] coordinate = buildHitArea(event.getRawY());
			int y = coordinate[2];
			// Types 1 and 2 only react inside the cut-out's x range and the y band from
			// buildHitArea; higher types react to a release anywhere.
			if (currentGuideType < 3) {
				if (x >= cutoutLeft && x <= cutoutRight && y >= coordinate[0] && y <= coordinate[1]) {
					if (guideClickListener != null) {
						guideClickListener.onGuideClick();
					}
				}
			} else if (guideClickListener != null) {
				guideClickListener.onGuideClick();
			}
		}
		// Returning true consumes every touch, so views under the overlay never receive events
		// while it is shown.
		return true;
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvasHelp) {
		super.onDraw(canvasHelp);
		Paint fillPaint = createFillPaint(R.color.dialog_guide_bg);
		// Rect 1 is the band left of the cut-out down to its bottom, and rect 2 the area directly
		// above it; rects 3 and 4 come from setX3Coordinate and setX4Coordinate.
		rect = new Rect(0, 0, rect1Right, cutoutBottom);
		canvasHelp.drawRect(rect, fillPaint);
		rect = new Rect(cutoutLeft, rect1Top, cutoutRight, cutoutTop);
		canvasHelp.drawRect(rect, fillPaint);
		rect = new Rect(rect3Left, rect3Top, rect3Right, rect3Bottom);
		canvasHelp.drawRect(rect, fillPaint);
		rect = new Rect(rect4Left, rect4Top, rect4Right, rect4Bottom);
		canvasHelp.drawRect(rect, fillPaint);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 关联设置引导页视图对应的布局，即各个引导项的显示位置
	 *
	 * @param guideType 当前引导项的类型
	 */
	public void setGuideType(int guideType) {
		this.guideType = guideType;
		// Anchors must be measured before this call, since layoutForType reads the target fields.
		layoutForType(guideType);
		invalidate();
	}

	/**
	 * 设置底部提示回调监听器
	 */
	public void setIBottmPromptView(BottomPromptListener listener) {
		this.bottomPromptListener = listener;
	}

	/**
	 * 设置引导点击回调监听器
	 */
	public void setMyOnClickListener(GuideClickListener guideClickListener) {
		this.guideClickListener = guideClickListener;
	}

	public void setViewXYCoordinate(View view) {
		measureAnchors(view, null, null, null);
	}

	public interface BottomPromptListener {
		/**
		 * 引导项布局时回调
		 */
		void onPromptClick();
	}

	public interface GuideClickListener {
		/**
		 * 点击引导页回调接口
		 */
		void onGuideClick();
	}

	public void measureAnchors(View view1, View view2, View view3, View view4) {
		// Positions come from CommonUtils.getLocationInWindow and sizes from getMeasuredWidth and
		// getMeasuredHeight, so the anchors need to be measured first.
		int coordinate[] = CommonUtils.getLocationInWindow(view1);
		targetX = coordinate[0];
		targetY = coordinate[1];

		targetWidth = view1.getMeasuredWidth();
		targetHeight = view1.getMeasuredHeight();

		if (view2 != null) {
			view1Height = view2.getMeasuredHeight();
			view1Top = CommonUtils.getLocationInWindow(view2)[1];
		}

		if (view3 != null) {
			// The third anchor must carry RelativeLayout.LayoutParams, or this cast throws
			// ClassCastException.
			bottomMargin = ((RelativeLayout.LayoutParams) view3.getLayoutParams()).bottomMargin;
		}

		if (view4 != null) {
			view3Height = view4.getMeasuredHeight();
		}
	}
}
