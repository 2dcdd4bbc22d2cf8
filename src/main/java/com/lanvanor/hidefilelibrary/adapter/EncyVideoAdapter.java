/*
 * Backs a list of VideoInfo rows that show a name, a formatted duration and a formatted size.
 * Thumbnails come from filePathNew through a VideoThumbLoader that uses a VideoThumbDecoder to
 * make the bitmaps. An edit mode, set through setEdit, shows a check view per row and keeps
 * selections in a position-to-boolean map. In that mode selected thumbnails are dimmed to alpha
 * 150 and VIDEO_SELECTED goes to the owner's Handler on each change. getSelectVideos turns the map
 * back into VideoInfo objects.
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
import com.lanvanor.hidefilelibrary.entity.VideoInfo;
import com.lanvanor.hidefilelibrary.media.Logger;
import com.lanvanor.hidefilelibrary.media.VideoUtils;
import com.lanvanor.hidefilelibrary.video.VideoThumbDecoder;
import com.lanvanor.hidefilelibrary.loader.VideoThumbLoader;
import com.lanvanor.hidefilelibrary.view.MyCheckView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EncyVideoAdapter extends BaseAdapter {

	/**
	 * Has the same value as PHOTO_SELECTED in EncyPhotoAdapter.
	 */
	private static final int VIDEO_SELECTED = 0x04;
	
	private final static String TAG = EncyVideoAdapter.class.getSimpleName();
	private List<VideoInfo> videos;
	private VideoThumbLoader imageLoader;
	private VideoThumbDecoder decodeVideo;
	private Handler handler;
	private HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
	/**
	 * Reused by getSelectVideos, which clears and refills it on each call, so a list it returned
	 * changes when the method is called again.
	 */
	private List<VideoInfo> selectVideo = new ArrayList<VideoInfo>();
	private boolean isEdit = false;
	protected LayoutInflater mInflater;

	public EncyVideoAdapter(Context context, List<VideoInfo> videos,
			Handler handler) {
		this.videos = videos;
		this.handler = handler;
		// The decoder is installed in the thumbnail loader before any getView call displays an
		// image.
		decodeVideo = new VideoThumbDecoder();
		imageLoader = new VideoThumbLoader(context);
		imageLoader.setBitmapLoader(decodeVideo);
		mInflater = LayoutInflater.from(context);
	}

	public void clearSelect(){
		selectMap.clear();
	}
	
	@Override
	public int getCount() {
		// videos must not be null here; the photo adapter returns 0 in that case.
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<VideoInfo> getSelectVideos() {
		selectVideo.clear();
		for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
			if (entry.getValue()) {
				selectVideo.add(videos.get(entry.getKey()));
				Logger.logInfo(TAG, "key:" + entry.getKey());
			}
				
		}
		Logger.logInfo(TAG, "选中是数目：" + selectVideo.size());
		return selectVideo;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VideoInfo video = videos.get(position);
		VideoViewHolder holder;
		if (convertView == null) {
			Logger.logInfo(TAG, "convertView null");
			convertView = mInflater.inflate(R.layout.video_list_item, null);
			holder = new VideoViewHolder();
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.video_img);
			holder.name = (TextView) convertView.findViewById(R.id.video_name);
			holder.length = (TextView) convertView.findViewById(R.id.video_length);
			holder.size = (TextView) convertView.findViewById(R.id.video_size);
			holder.checkBox = (MyCheckView) convertView
					.findViewById(R.id.video_checkbox);
			holder.checkBox.setNomalRes(R.drawable.photo_item_select);
			holder.checkBox.setSelectRes(R.drawable.photo_item_select_h);
			convertView.setTag(holder);
		} else {
			Logger.logInfo(TAG, "convertView not null");
			holder = (VideoViewHolder) convertView.getTag();
		}
		// Text and thumbnail are set on every call, because a recycled row still shows its
		// previous video.
		holder.length.setText(VideoUtils.formatDuration(video.duration));
		holder.name.setText(video.fileNameFrom);
		holder.size.setText(VideoUtils.formatSizeString(video.size));
		imageLoader.displayImage(video.filePathNew, holder.thumbnail);
		final VideoViewHolder finalHolder = holder;
		if (!isEdit) {
			holder.checkBox.setVisibility(View.GONE);
			holder.checkBox.setCheckedBo(false);
			holder.thumbnail.setAlpha(255);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {

				@Override
				public void onCheckChanged(boolean checked) {
					// Alpha follows the entry stored before this change: a stored true goes back
					// to 255, and anything else dims to 150.
					if (selectMap.containsKey(position) && selectMap.get(position)) {
						finalHolder.thumbnail.setAlpha(255);
					}else{
						finalHolder.thumbnail.setAlpha(150);
					}
					selectMap.put(position, checked);
					handler.sendEmptyMessage(VIDEO_SELECTED);
				}
			});
			// Restores the check state and alpha from selectMap, so a recycled row does not keep
			// another position's state.
			if (selectMap.containsKey(position) && selectMap.get(position)) {
				holder.checkBox.setCheckedBo(true);
				holder.thumbnail.setAlpha(150);
			} else {
				holder.checkBox.setCheckedBo(false);
				holder.thumbnail.setAlpha(255);
			}

		}
		System.gc();
		return convertView;
	}

	public static class VideoViewHolder {
		public ImageView thumbnail;
		public TextView name;
		public TextView length;
		public TextView size;
		public MyCheckView checkBox;
	}

	/**
	 * 全选，直接更新selectMap
	 */
	public void setAllSetlect(List<VideoInfo> list) {
		// Only map entries for positions 0 to list.size() - 1 change, and one message is sent at
		// the end; visible rows pick up the change when getView next runs.
		for (int i = 0; i < list.size(); i++) {
			selectMap.put(i, true);
		}
		handler.sendEmptyMessage(VIDEO_SELECTED);
		
	}
	
	/**
	 * 取消全部选择
	 */
	public void setAllUnselect() {
		// Clears all selections with one message; like setAllSetlect, it leaves the visible rows
		// to getView.
		selectMap.clear();
		handler.sendEmptyMessage(VIDEO_SELECTED);
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public void setData(List<VideoInfo> list) {
		// The current list is emptied before it is replaced, unless the same list is passed. Any
		// caller still holding a replaced list will see it empty.
		if (this.videos != list) {
			this.videos.clear();
		}
		this.videos = null;
		this.videos = list;
	}

}
