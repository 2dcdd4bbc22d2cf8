/*
 * Shows a full-screen, swipeable viewer for a list of image file paths, with a slideshow and
 * per-photo reset and rotate buttons. The path list arrives as a sticky EventBus
 * ArrayList<String>, and the start page comes from the intent's "index" extra. The main-thread
 * handler does all UI updates: message 0 rebuilds the pager adapter, message 1 advances the
 * slideshow, and message 2 shows or hides the top and bottom bars. currentIndex is shared state:
 * page swipes update it, the slideshow task increments it, and the reset and rotate buttons read
 * it to find the visible page.
 */
package com.lanvanor.hidefilelibrary;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvanor.hidefilelibrary.loader.AppState;
import com.lanvanor.hidefilelibrary.media.DisplayUtils;
import com.lanvanor.hidefilelibrary.media.ImageUtils;
import com.lanvanor.hidefilelibrary.media.Logger;
import com.lanvanor.hidefilelibrary.view.HackyViewPager;
import com.lanvanor.hidefilelibrary.view.TPhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoWallAcitvity extends RootActivity {

	private static final String	TAG						= PhotoWallAcitvity.class.getSimpleName();
	private List<String>		photoPaths				= new ArrayList<String>();
	private HackyViewPager		viewPager;
	private RelativeLayout		topLayout;
	private LinearLayout		bottomLayout;
	private TextView			topTv;
	private ImageView			resetButton;
	private ImageView			playButton;
	private ImageView			rotateButton;

	// 设置图片显示参数
	private DisplayImageOptions	displayOptions;
	private ImageLoader			imageLoader;
	private PhotoPagerAdapter	adapter;
	private int					screenWidth;
	private boolean				layerShown				= false;
	private ScheduledExecutorService	scheduler;
	private boolean						slideshowStopped	= true;
	private int							currentIndex		= 0;
	private int							rotationCount		= 0;
	private Bundle						extras;

	@SuppressLint("HandlerLeak")
	private Handler						handler				= new Handler() {
																@Override
																public void handleMessage(Message msg) {
																	switch (msg.what) {
																		case 0:
																			// Shows a 1-based counter, e.g. currentIndex 2 with
																			// 10 paths gives "3/10".
																			topTv.setText((currentIndex + 1) + "/" + photoPaths.size());
																			// A fresh adapter is needed because getItemPosition
																			// keeps the default, so an existing adapter would
																			// not drop or reorder pages when the list changes.
																			adapter = new PhotoPagerAdapter();
																			viewPager.setAdapter(adapter);
																			viewPager.setCurrentItem(currentIndex);
																			break;
																		case 1:
																			// A tick can push currentIndex to size, e.g. 5 with
																			// 5 paths, and this clamps it back to 4.
																			if (currentIndex >= photoPaths.size()) {
																				currentIndex = photoPaths.size() - 1;
																			}
																			viewPager.setCurrentItem(currentIndex);
																			try {
																				// On reaching the last page, the slideshow stops
																				// itself and the button returns to the play icon.
																				if (currentIndex + 1 == photoPaths.size()) {
																					scheduler.shutdown();
																					scheduler = null;
																					playButton.setImageResource(R.drawable.photo_wall_play);
																					slideshowStopped = true;
																				}
																			} catch (Exception e) {
																				e.printStackTrace();
																			}
																			break;
																		case 2:
																			showLayer2(layerShown);
																			break;
																	}
																}
															};

	/** 点击图片事件回调 */
	private TPhotoView.TouchCallBack	touchCallBack		= new TPhotoView.TouchCallBack() {
																@Override
																public void onLayerChanged(boolean show) {
																	Logger.logDebug(TAG, "callback showLayer() show" + show);
																	// Stores the requested state first, so message 2
																	// reads it when the handler runs.
																	layerShown = show;
																	handler.sendEmptyMessage(2);
																}
															};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.logInfo(TAG, "onConfigurationChanged");
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = DisplayUtils.getScreenWidth(this);
		// A sticky list already posted is delivered during register, but onEvent only queues
		// message 0, so the adapter is built after onCreate has finished and initViews has looked
		// up the pager.
		EventBus.getDefault().register(this);
		Logger.logInfo(TAG, "从加密图片列表进入到图片墙");
		initMetrics();
		initDisplayOptions();
		// 接受传过来的参数
		extras = getIntent().getExtras();
		// getInt gives 0 when the key is absent.
		currentIndex = extras.getInt("index");
		imageLoader = ImageLoader.getInstance();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The list belongs to this viewing; a later viewer gets the list its album posts.
		EventBus.getDefault().removeStickyEvent(ArrayList.class);
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(ArrayList<String> picturePaths) {
		// Replaces the whole list, and message 0 then rebuilds the pager and the counter around
		// currentIndex.
		photoPaths = picturePaths;
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppState.loadState = 1;
	}

	/**
	 * 初始化ui界面及设置监听器
	 */
	public void initViews() {
		findViewById(R.id.photo_wall_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 上层布局
		topLayout = (RelativeLayout) findViewById(R.id.photo_wall_top);
		topTv = (TextView) findViewById(R.id.photo_wall_top_tv);
		// 下层布局
		bottomLayout = (LinearLayout) findViewById(R.id.photo_wall_bottom);
		// 中间图片查看pager
		viewPager = (HackyViewPager) findViewById(R.id.photo_wall_center_vp);
		resetButton = (ImageView) findViewById(R.id.photo_wall_bottom_reset);
		playButton = (ImageView) findViewById(R.id.photo_wall_bottom_play);
		rotateButton = (ImageView) findViewById(R.id.photo_wall_bottom_rotate);
		ButtonClickListener buttonClickListener = new ButtonClickListener();
		resetButton.setOnClickListener(buttonClickListener);
		playButton.setOnClickListener(buttonClickListener);
		rotateButton.setOnClickListener(buttonClickListener);
		// Keeps currentIndex in step with swipes, so reset, rotate and the slideshow act on the
		// page being shown.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				topTv.setText((currentIndex + 1) + "/" + photoPaths.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

	/**
	 * 初始化显示效果参数
	 */
	public void initDisplayOptions() {
		// Caches decoded images in memory and on disk, and RGB_565 stores 2 bytes per pixel
		// instead of 4.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		AppState.imageLoadEnabled = true;
		AppState.loadState = 1;
	}

	/**
	 * 初始化DisplayMetrics
	 */
	public void initMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stores the display size in ScreenInfo's static fields for other code to read.
		ScreenInfo.screenWidth = dm.widthPixels;
		ScreenInfo.screenHeight = dm.heightPixels;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_photo_wall;
	}

	@Override
	public boolean isFullScreen() {
		return true;
	}

	/**
	 * PhotoPagerAdapter
	 */
	public class PhotoPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return photoPaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TPhotoView photoView = new TPhotoView(container.getContext());
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
			imageLoader.displayImage("file://" + photoPaths.get(position), photoView, displayOptions);
			photoView.setTouchCallBack(touchCallBack);
			// The path tag lets the button handlers find this page's view with findViewWithTag.
			photoView.setTag(photoPaths.get(position));
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the TPhotoView returned by instantiateItem.
			ImageView imageView = (ImageView) object;
			if (imageView != null) {
				container.removeView(imageView);
			}
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}

	/**
	 * 点击事件监听
	 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			String path;
			if (id == R.id.photo_wall_bottom_reset) {
				// Reset decodes the file again and replaces whatever bitmap the page shows, which
				// undoes earlier rotations.
				path = photoPaths.get(currentIndex);
				TPhotoView imageView = (TPhotoView) viewPager.findViewWithTag(path);
				imageView.setImageBitmap(ImageUtils.decodeBitmapForSize(path, 1));
			} else {
				int playId = R.id.photo_wall_bottom_play;
				if (id == playId) {

					// The executor is created lazily, and it is set back to null whenever it is
					// shut down, because a shut-down executor accepts no new tasks.
					if (scheduler == null) {
						scheduler = Executors.newSingleThreadScheduledExecutor();
					}
					// On the last page, play only shows a toast and no slideshow starts.
					if (currentIndex + 1 == photoPaths.size()) {
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.photo_wall_scroll_last), Toast.LENGTH_SHORT)
								.show();
						return;
					}
					if (slideshowStopped) {
						// The first tick comes after 1 second and the next ones every 3 seconds.
						scheduler.scheduleAtFixedRate(new AutoPlayTask(), 1, 3, TimeUnit.SECONDS);
						playButton.setImageResource(R.drawable.photo_wall_pause);
						slideshowStopped = false;
					} else {
						scheduler.shutdown();
						scheduler = null;
						playButton.setImageResource(R.drawable.photo_wall_play);
						slideshowStopped = true;
					}
				} else if (id == R.id.photo_wall_bottom_rotate) {
					// rotationCount cycles 0, 1, 2, 3, 0, so a press at 3 sets it to 0. The bitmap
					// below is turned without reading it.
					rotationCount = (rotationCount + 1) < 4 ? (rotationCount + 1) : 0;
					path = photoPaths.get(currentIndex);
					TPhotoView imageView = (TPhotoView) viewPager.findViewWithTag(path);
					// If the page holds no BitmapDrawable, the press does nothing.
					if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
						return;
					}
					Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
					if (bitmap != null) {
						Matrix matrix = new Matrix();
						// The current drawable already holds the earlier turns, so each press
						// turns it by one more quarter.
						matrix.postRotate(90);
						// Rotating by 90 degrees swaps width and height, so a 400x300 bitmap
						// becomes 300x400. The final true argument turns on bitmap filtering.
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					}
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	}

	/**
	 * 控制层的显示与隐藏
	 * 
	 * @param show
	 *            true：显示 false：隐藏
	 */
	public void showLayer2(boolean show) {
		Logger.logDebug(TAG, "showLayer(boolean show)=" + show);
		if (show) {
			topLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		}
	}

	private class AutoPlayTask implements Runnable {
		@Override
		public void run() {
			// This runs on the scheduler thread, so all view changes go through message 1.
			currentIndex++;
			handler.sendEmptyMessage(1);
		}
	}

}
