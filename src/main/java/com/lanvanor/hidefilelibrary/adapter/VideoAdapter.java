/*
 * Lists SysVideoInfo entries with thumbnail, name, duration and size, and keeps a per-position
 * selection in selectMap that dims a selected row's thumbnail to alpha 150. Thumbnails come from a
 * VideoThumbLoader, which the constructor gives a FixedSizeBitmapLoader. Each selection change
 * from a row's check view, and each bulk select or clear, sends message 4 to the supplied Handler.
 * getSelectImages turns the true entries back into video objects.
 */
package com.lanvanor.hidefilelibrary.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.hidefilelibrary.R;
import com.lanvanor.hidefilelibrary.entity.SysVideoInfo;
import com.lanvanor.hidefilelibrary.loader.FixedSizeBitmapLoader;
import com.lanvanor.hidefilelibrary.loader.VideoThumbLoader;
import com.lanvanor.hidefilelibrary.media.Logger;
import com.lanvanor.hidefilelibrary.media.VideoUtils;
import com.lanvanor.hidefilelibrary.view.MyCheckView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoAdapter extends BaseAdapter  {
	private VideoThumbLoader imageLoader;
	private FixedSizeBitmapLoader decodeVideo;
	private List<SysVideoInfo> videos;
	/**
	 * Result list reused by getSelectImages; it is cleared and refilled on each call, so a list
	 * returned earlier changes as well.
	 */
	private List<SysVideoInfo> selectVideoSys = new ArrayList<SysVideoInfo>();
	/**
	 * Maps position to selected flag; absent positions count as unselected.
	 */
	private HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
	protected LayoutInflater mInflater;
	private Handler handler;
	private static final String TAG = VideoAdapter.class.getSimpleName();
	/**
	 * 选中
	 */
	private static final int VIDEO_SELECTED = 4;

	public VideoAdapter(Context context, List<SysVideoInfo> videos,Handler handler) {
		this.videos = videos;
		this.handler = handler;
		decodeVideo = new FixedSizeBitmapLoader();
		imageLoader = new VideoThumbLoader(context);
		imageLoader.setBitmapLoader(decodeVideo);
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int i) {
		return videos.get(i);
	}

    /**
     * Collects the videos whose stored flag is true, in HashMap iteration order. It returns the
     * shared selectVideoSys list rather than a new one.
     */
    public List<SysVideoInfo > getSelectImages() {
		selectVideoSys.clear();
        Set<Map.Entry<Integer, Boolean>> entrySet = selectMap.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entrySet) {

            if (entry.getValue()) {
				selectVideoSys.add(videos.get(entry.getKey()));
				Logger.logInfo(TAG,"key:"+entry.getKey());
            }
        }
		Logger.logInfo(TAG,"选中是数目："+selectVideoSys.size());
        return selectVideoSys;
    }

    @Override
	public long getItemId(int i) {
		return i;
	};

	public static class VideoViewHolder {
		public ImageView image;
		public TextView nameView;
		public TextView lengthView;
		public TextView sizeView;
		public MyCheckView checkBox;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VideoViewHolder holder;
		View view;
		final SysVideoInfo video = videos.get(position);
		if (convertView == null) {
			Logger.logInfo(TAG,"convertView null");
			view = mInflater.inflate(R.layout.video_list_item, null);
			holder = new VideoViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.video_img);
			holder.nameView = (TextView) view.findViewById(R.id.video_name);
			holder.lengthView = (TextView) view.findViewById(R.id.video_length);
			holder.sizeView = (TextView) view.findViewById(R.id.video_size);
			holder.checkBox = (MyCheckView) view
					.findViewById(R.id.video_checkbox);
			holder.checkBox.setNomalRes( R.drawable.photo_item_select);
			holder.checkBox.setSelectRes(R.drawable.photo_item_select_h);
			view.setTag(holder);
		} else {
			Logger.logInfo(TAG,"convertView not null");
			view = convertView;
			holder = (VideoViewHolder) view.getTag();
		}
		
		holder.lengthView.setText(VideoUtils.formatDuration(video.duration));
		holder.nameView.setText(video.fileNameFrom);

		// If size formatting throws, the stack trace is printed and the size view keeps its
		// previous text, which on a recycled row belongs to another video.
		try {
			holder.sizeView.setText(VideoUtils.formatSizeString(video.size));
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageLoader.displayImage(video.filePathFrom, holder.image);

        System.gc();

		// The listener is attached again on each bind so the captured position matches the row
		// shown. With an existing entry, the alpha follows the inverse of the previous value; with
		// no entry, the row is dimmed whatever isChecked is. The new value is then stored.
		holder.checkBox.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
			@Override
			public void onCheckChanged(boolean isChecked) {
				if (selectMap.containsKey(position)) {
					if (selectMap.get(position)) {
						holder.image.setAlpha(255);
					} else {
						holder.image.setAlpha(150);
					}
				} else {

					holder.image.setAlpha(150);
				}
				selectMap.put(position, isChecked);
				handler.sendEmptyMessage(VIDEO_SELECTED);
			}
		});

		// Restores the check state and alpha from the map, since a recycled row still shows the
		// last item's state.
		if (selectMap.containsKey(position)
				&& selectMap.get(position) ) {
			holder.checkBox.setCheckedBo(true);
			holder.image.setAlpha(150);
		} else {
			holder.checkBox.setCheckedBo(false);
			holder.image.setAlpha(255);
		}

		return view;
	}

    /**
     * This method and setAllSetlect both mark positions 0 to n-1 and send one message. Neither
     * touches row views, so visible rows change only when getView runs again.
     */
    public void setAllSelect(int size){
        for (int i = 0; i < size; i++) {
            selectMap.put(i,true);
        }
		handler.sendEmptyMessage(VIDEO_SELECTED);
    }

    public void setAllSetlect(List<SysVideoInfo> videos){
        for (int i = 0; i < videos.size(); i++) {
            selectMap.put(i,true);
        }
		handler.sendEmptyMessage(VIDEO_SELECTED);
    }

	/**
	 * Removes every entry, so all positions read as unselected, and sends one message.
	 */
	public void setAllUnselect(){
		selectMap.clear();
		handler.sendEmptyMessage(VIDEO_SELECTED);
	}
}
