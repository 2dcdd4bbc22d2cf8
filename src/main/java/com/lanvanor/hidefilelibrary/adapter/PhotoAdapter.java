/*
 * Shows a grid of image file paths and keeps a per-position selection in mSelectMap; a selected
 * cell gets a check mark and its image is dimmed to alpha 150. Cell height comes from the grid
 * width passed to the constructor. Images load through the Universal Image Loader singleton, which
 * this class uses without initializing it. Selection changes from a cell's check view and from the
 * bulk select methods send message 4 to the supplied Handler. getSelectImages and getSelectItems
 * read the map back as paths or as positions. The map is keyed by list index, so it matches the
 * list only while the list order is unchanged.
 */
package com.lanvanor.hidefilelibrary.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lanvanor.hidefilelibrary.R;
import com.lanvanor.hidefilelibrary.loader.AppState;
import com.lanvanor.hidefilelibrary.media.DisplayUtils;
import com.lanvanor.hidefilelibrary.media.Logger;
import com.lanvanor.hidefilelibrary.view.MyCheckView;
import com.lanvanor.hidefilelibrary.view.PhotoXView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PhotoAdapter extends BaseAdapter {
	private static final int PADDING_W = 32;
	private static final String TAG = PhotoAdapter.class.getSimpleName();

	/**
	 * Height-to-width ratio of a cell image.
	 */
	private static final float IMAGE_H_X_SCALE = 0.88584477F;

	private List<String> list;
	private Handler mHandler;
	private GridView mGridView;

	private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高的对象

	/**
	 * Cell height in pixels; it stays 0 when the grid width was not positive, which leaves the
	 * layout height in place.
	 */
	private int itemH;

	/**
	 * 选中
	 */
	private static final int PHOTO_SELECTED = 4;

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	/**
	 * Maps position to selected flag. A position absent from the map counts as unselected, and
	 * false entries remain after deselection.
	 */
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

	protected LayoutInflater mInflater;

	public PhotoAdapter(Context context, List<String> list, GridView gridView,
						Handler handler,int gridViewW) {
		this.list = list;
		mGridView = gridView;
		mHandler = handler;
		// Three columns share the width less the padding. For example, a width of 1080 px with 96
		// px of padding gives (1080-96)/3 = 328 px wide and (int)(328 × 0.88584477) = 290 px high.
		if(gridViewW>0){
			int itemW = (int) ((gridViewW-DisplayUtils.dpToPx(context,PADDING_W))/3);
			itemH = (int)(itemW * IMAGE_H_X_SCALE);
		}
		mImageLoader = ImageLoader.getInstance();
		mInflater = LayoutInflater.from(context);
		initOptions();
	}

	public static class PhotoViewHolder {
		public PhotoXView image;
		public MyCheckView checkBox;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final PhotoViewHolder holder;
		final String imgPath = list.get(position);
		if (convertView == null) {
			view = mInflater.inflate(R.layout.hide_photo_gridx_item, null);
			holder = new PhotoViewHolder();

			PhotoXView xView = (PhotoXView) view.findViewById(R.id.photo_image);
			if (itemH > 0) {
				xView.getLayoutParams().height = (int) itemH;
			}

			holder.image = xView;
			holder.image.setOnMeasureListener(new PhotoXView.OnMeasureListener() {
				@Override
				public void onMeasured(int w, int h) {
					mPoint.set(w, h);
				}
			});


			holder.checkBox = (MyCheckView) view
					.findViewById(R.id.photo_checkbox);
			holder.checkBox.setNomalRes( R.drawable.unselected);
			holder.checkBox.setSelectRes( R.drawable.selected);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PhotoViewHolder) view.getTag();
		}
		holder.image.setTag(imgPath);
		// Listeners are attached again on every bind so that the captured position and holder
		// belong to the item now shown, not to the item a recycled view showed before.
		holder.checkBox.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
			@Override
			public void onCheckChanged(boolean isChecked) {
				Logger.logInfo(TAG,"isChecked:"+isChecked);
				// When the position already has an entry, the dimming follows the inverse of the
				// stored previous value rather than isChecked; otherwise it follows isChecked. The
				// new state is then stored and the Handler is notified.
				if (mSelectMap.containsKey(position)) {//已经选择过的图片
					if (mSelectMap.get(position)) {//已经选择的图片点击变为选择中
						holder.image.setAlpha(255);
					} else {//未选择的图片变为选择的
						holder.image.setAlpha(150);
					}
				} else {
					if (isChecked) {
						holder.image.setAlpha(150);
					} else {
						holder.image.setAlpha(255);
					}
				}
				mSelectMap.put(position, isChecked);
				mHandler.sendEmptyMessage(PHOTO_SELECTED);
			}
		});
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the image toggles the check view based on the stored state; this handler
				// writes nothing into mSelectMap itself.
				if (mSelectMap.containsKey(position) ) {
					if(mSelectMap.get(position)) {
						holder.checkBox.setCheckedBo(false);
						holder.image.setAlpha(255);
					}else{
						holder.checkBox.setCheckedBo(true);
						holder.image.setAlpha(150);
					}

				}else{
					holder.checkBox.setCheckedBo(true);
					holder.image.setAlpha(150);
				}
			}
		});
		// Recycled views still carry the previous item's check state and alpha, so both are reset
		// from the map on each bind.
		if (mSelectMap.containsKey(position)
				&& mSelectMap.get(position) ) {
			holder.checkBox.setCheckedBo(true);
			holder.image.setAlpha(150);
		} else {
			holder.checkBox.setCheckedBo(false);
			holder.image.setAlpha(255);
		}

		mImageLoader.displayImage("file://" + imgPath, holder.image, options);
		return view;
	}

	/**
	 * Maps each position stored as true back to its path; HashMap iteration leaves the order
	 * unspecified.
	 */
	public List<String> getSelectImages() {
		List<String> selectList = new ArrayList<String>();
		Set<Integer> keySet = mSelectMap.keySet();
		for (Integer key : keySet) {
			if (mSelectMap.get(key)) {
				String md5 = list.get(key);
				selectList.add(md5);
			}
		}
		return selectList;
	}

	public List<Integer> getSelectItems() {
		List<Integer> mList = new ArrayList<>();
		Set<Integer> keySet = mSelectMap.keySet();
		for (Integer key : keySet) {
			if (mSelectMap.get(key)) {
				mList.add(key);
			}
		}
		Logger.logInfo(TAG, "选中是数目：" + mList.size());
		return mList;
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void initOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.photo_load_failed)
				.showImageForEmptyUri(R.drawable.photo_load_failed)
				.showImageOnFail(R.drawable.photo_load_failed)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		//禁用微缩图
        AppState.useMediaThumbnails = false;
	}
	/**
	 * Marks positions 0 to list.size()-1 as selected and sends one Handler message per item. It
	 * then updates the grid's currently attached children at the same indices, skipping any index
	 * that has no child view.
	 */
	public void setAllSetlect(List<String> list) {
		for (int i = 0; i < list.size(); i++) {
			mSelectMap.put(i, true);
			mHandler.sendEmptyMessage(PHOTO_SELECTED);
			View item = mGridView.getChildAt(i);
			if (item != null) {
				RelativeLayout photoLy = (RelativeLayout) item;
				int childCount = photoLy.getChildCount();
				for (int j = 0; j < childCount; j++) {
					View view = photoLy.getChildAt(j);
					if (view instanceof MyCheckView) {
						((MyCheckView) view).setCheckedBo(true);
					}
					if (view instanceof PhotoXView) {
						((PhotoXView) view).getDrawable().setAlpha(150);
					}

				}
			}
		}
	}

	/**
	 * Clears every selection and sends a single message, then resets check views and drawable
	 * alpha on the attached children.
	 */
	public void setAllUnselect(List<String> list) {
		mSelectMap.clear();
		mHandler.sendEmptyMessage(PHOTO_SELECTED);
		for (int i = 0; i < list.size(); i++) {

			View item = mGridView.getChildAt(i);

			if (item != null) {
				RelativeLayout photoLy = (RelativeLayout) item;
				int childCount = photoLy.getChildCount();
				for (int j = 0; j < childCount; j++) {
					View view = photoLy.getChildAt(j);
					if (view instanceof MyCheckView) {
						((MyCheckView) view).setCheckedBo(false);
					}
					if (view instanceof PhotoXView) {
						((PhotoXView) view).getDrawable().setAlpha(255);
					}

				}
			}
		}
	}
}
