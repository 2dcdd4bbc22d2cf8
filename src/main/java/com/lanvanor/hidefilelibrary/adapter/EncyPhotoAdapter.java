/*
 * Backs a photo grid whose cells show image files from a list of paths, loaded through Universal
 * Image Loader as file URIs. In normal mode a tap opens PhotoWallAcitvity at the tapped index, and
 * a long press opens an action menu. That menu can show details, or post a restore or delete
 * request to the owning Handler. In edit mode each cell shows a check view, selection is kept in a
 * position-to-boolean map, and selected cells are dimmed to alpha 150. The owner switches modes
 * with setEdit and reads selections back through getSelectImages or getSelectItems; each selection
 * change is announced with a PHOTO_SELECTED message.
 */
package com.lanvanor.hidefilelibrary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lanvanor.hidefilelibrary.DatabaseCallback;
import com.lanvanor.hidefilelibrary.PhotoWallAcitvity;
import com.lanvanor.hidefilelibrary.R;
import com.lanvanor.hidefilelibrary.loader.AppState;
import com.lanvanor.hidefilelibrary.core.ImageDao;
import com.lanvanor.hidefilelibrary.core.ImageDbManager;
import com.lanvanor.hidefilelibrary.entity.ImageInfo;
import com.lanvanor.hidefilelibrary.media.DisplayUtils;
import com.lanvanor.hidefilelibrary.media.FastClickUtils;
import com.lanvanor.hidefilelibrary.media.Logger;
import com.lanvanor.hidefilelibrary.media.PopupDialog;
import com.lanvanor.hidefilelibrary.view.MyCheckView;
import com.lanvanor.hidefilelibrary.view.PhotoXView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EncyPhotoAdapter extends BaseAdapter{

	private final static String TAG = EncyPhotoAdapter.class.getSimpleName();
	/**
	 * Message codes posted to mHandler: PHOTO_SELECTED on a selection change, PHOTO_RECOVERY and
	 * PHOTO_DELETE with the path in the message data, and SENDIMG_LIST after the preview is
	 * started.
	 */
	private static final int PHOTO_SELECTED = 0x04;
	private static final int PHOTO_RECOVERY = 0x05;
	private static final int PHOTO_DELETE = 0x08;
	private static final int SENDIMG_LIST = 0x09;
	/**
	 * Height-to-width ratio applied to each cell image when a positive column width is given.
	 */
	private static final float IMAGE_H_X_SCALE = 0.88584477F;
	private static final int PADDING_W = 32; // dp
	
	/**
	 * The long-press menu and the delete-confirm dialog currently shown; each is assigned when
	 * shown and set to null when its button is handled.
	 */
	PopupDialog simpleUtilsDialog;
	PopupDialog simpleUtils_delect;
	private ArrayList<String> list;

	Context context;
	private GridView mGridView;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	Handler mHandler;
	private int itemH;
	
	/**
	 * Keys are adapter positions, not paths, and a false value stays after unchecking, so readers
	 * must test the value as well as the key.
	 */
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
	private boolean isEdit = false;
	
	protected LayoutInflater mInflater;
	boolean flag = false;

	public EncyPhotoAdapter(Context context, ArrayList<String> list,
			GridView gridView, Handler handler, int colWidth) {
		super();
		this.context = context;
		this.list = list;
		this.mGridView = gridView;
		this.mHandler = handler;
		if(colWidth > 0) {
			// Worked example: colWidth 1080 with 32 dp converting to 96 px gives (1080 - 96) / 3 =
			// 328, times 0.8858 is 290.56, cast to 290 px. With colWidth 0 or less, itemH stays 0
			// and cells keep their layout height.
			itemH = (int) ((colWidth - DisplayUtils.dpToPx(context, PADDING_W)) / 3 * IMAGE_H_X_SCALE);
		}
		mInflater = LayoutInflater.from(context);

		mImageLoader = ImageLoader.getInstance();
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions

		initOptions();
	}

	/**
	 * 显示文件详情对话框
	 * 
	 * @param path 图片路径
	 */
	final void showDetailDialog(final String path) {
		// Looks up the stored ImageInfo for the path through ImageDao and shows it in a detail
		// dialog; the false flag is passed to ImageDbManager.execute as given.
		ImageDbManager.getInstance(context).execute(new DatabaseCallback() {

			@Override
			public void onDatabaseCreate(SQLiteDatabase db) {
				ImageDao dao = new ImageDao(db);
				ImageInfo info = dao.queryByPath(path);
				PopupDialog.DialogBuilder builder = new PopupDialog.DialogBuilder(context);
				builder.setType(9); // 详情对话框
				builder.setImageInfo(info);
				builder.create().show();
			}
		}, false);
	}

	public void clearSelect(){
		mSelectMap.clear();
	}
	
	@Override
	public int getCount() {
		if (list != null)
			return list.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Positions are resolved against the current list at call time, and the result follows HashMap
	 * iteration order rather than grid order.
	 */
	public List<String> getSelectImages() {
		List<String> list = new ArrayList<String>();
		for (Map.Entry<Integer, Boolean> entry : mSelectMap.entrySet()) {
			if (entry.getValue()) {
				list.add(this.list.get(entry.getKey()));
			}
		}
		return list;
	}
	
	public List<Integer> getSelectItems() {
		List<Integer> list = new ArrayList<Integer>();
		for (Map.Entry<Integer, Boolean> entry : mSelectMap.entrySet()) {
			if (entry.getValue()) {
				list.add(entry.getKey());
			}
		}
		return list;
	}
	

	public static class PhotoViewHolder {
		public PhotoXView photoImage;
		public MyCheckView checkBox;
		public int position;
	}

	@Override
	public View getView(final int position, View convertView,  ViewGroup parent) {
		final String path = list.get(position);
		PhotoViewHolder holder = null;
		// A new cell is inflated and its holder built once; recycled cells reuse the holder kept
		// in the view tag, so per-position state below must be set again on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hide_photo_gridx_item, null);
			holder = new PhotoViewHolder();
			holder.photoImage = (PhotoXView) convertView
					.findViewById(R.id.photo_image);
			if (itemH > 0) {
				holder.photoImage.getLayoutParams().height = itemH;
			}
			holder.checkBox = (MyCheckView) convertView
					.findViewById(R.id.photo_checkbox);
			holder.checkBox.setNomalRes(R.drawable.unselected);
			holder.checkBox.setSelectRes(R.drawable.selected);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		holder.photoImage.setTag(path);
		holder.position = position;
		final PhotoViewHolder finalHolder = holder;  
		// Listeners are bound again on each call because they capture this call's position and
		// path; a recycled view would otherwise act on its old item.
		if (!isEdit) {
			holder.checkBox.setVisibility(View.GONE);
			holder.checkBox.setCheckedBo(false);
			holder.photoImage.setTag(path);
			holder.photoImage.setAlpha(255);
			
			holder.photoImage.setOnClickListener(new View.OnClickListener() {
				//  photo_image是图片控件PhotoXView的ID
				//判断是否双击单击，来处理单击
				@Override
				public void onClick(View arg0) {
					// Repeated taps that FastClickUtils reports as fast are ignored, so the
					// preview is not started twice.
					if(FastClickUtils.isFastClick(R.id.photo_image)) return;
					//跳转到图片预览页面
					Intent intent = new Intent(context, PhotoWallAcitvity.class);
					Bundle bundle = new Bundle(); 
			        bundle.putInt("index", position);  
			        intent.putExtras(bundle);  
			        context.startActivity(intent);
			        mHandler.sendEmptyMessage(SENDIMG_LIST);
				}
			});
			
			holder.photoImage.setOnLongClickListener(new View.OnLongClickListener() {
				
				@SuppressLint("NewApi")
				@Override
				public boolean onLongClick(View arg0) {
					PopupDialog.DialogBuilder builder = new PopupDialog.DialogBuilder(context);
					View.OnClickListener onButtonClickListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The menu is dismissed and released before any choice runs, so the
							// detail or confirm dialog opens without it.
							simpleUtilsDialog.dismiss();
							simpleUtilsDialog = null;
							if (v.getId() == R.id.relative_file_details) {
								showDetailDialog(path);
							} else if (v.getId() == R.id.relative_file_restore) {
								Message msg = mHandler.obtainMessage();
								msg.what = PHOTO_RECOVERY;
								Bundle bundle = new Bundle();
								bundle.putString("photoPath", path);
								msg.setData(bundle);
								// The restore is left to the Handler's owner; the path travels
								// under the key photoPath.
								mHandler.sendMessage(msg);
						  } else if (v.getId() == R.id.relative_file_delect) {
							
								   PopupDialog.DialogBuilder builder = new PopupDialog.DialogBuilder(context);
								   builder.setOnButtonClickListener(new View.OnClickListener() {	
									
									@Override
									public void onClick(View v) {
										simpleUtils_delect = null;
										// 删除照片
										Message msg = mHandler
													.obtainMessage();
											msg.what = PHOTO_DELETE;
											Bundle bundle = new Bundle();
											bundle.putString("photoDeletePath",
													path);
											msg.setData(bundle);
											// A delete is only requested after the confirm
											// dialog's button is pressed; the path travels under
											// the key photoDeletePath.
											mHandler.sendMessage(msg);
											
									}
								   });
								 
								 builder.setType(8); // 确认删除对话框
								 simpleUtils_delect = builder.create();
						         simpleUtils_delect.show();
							} else {
								v.getId();
							}
						}

					};
					builder.setOnButtonClickListener(onButtonClickListener);	
					
					builder.setType(1); // 操作菜单对话框
					simpleUtilsDialog = builder.create();
					simpleUtilsDialog.show();
					// Returning true consumes the long press, so the click listener does not also
					// fire.
					return true;
				}
			});
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {

				@Override
				public void onCheckChanged(boolean checked) {
					Logger.logInfo(TAG, "ischecked:" + checked);
					// Alpha follows the entry stored before this change: a stored true goes back
					// to 255, a stored false dims to 150, and with no entry the new checked value
					// decides.
					if (mSelectMap.containsKey(position)) {
						if (mSelectMap.get(position)) {
							finalHolder.photoImage.setAlpha(255);
						}else{
							finalHolder.photoImage.setAlpha(150);
						}
					}else{
						finalHolder.photoImage.setAlpha(checked ? 150 : 255);
					}
					mSelectMap.put(position, checked);
					mHandler.sendEmptyMessage(PHOTO_SELECTED);

				}
			});
			holder.photoImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Tapping the image sets the check view opposite to the stored selection, and
					// a missing entry counts as unselected.
					if (mSelectMap.containsKey(position) && mSelectMap.get(position)) {
						finalHolder.checkBox.setCheckedBo(false);
					}else{
						finalHolder.checkBox.setCheckedBo(true);
					}
				}
			});
			
			// A recycled cell may carry another position's check state and alpha, so both are
			// restored from mSelectMap here.
			if (mSelectMap.containsKey(position) && mSelectMap.get(position)) {
				Logger.logInfo(TAG, "设置为已选择");
				holder.checkBox.setCheckedBo(true);
				holder.photoImage.setAlpha(150);
			} else {
				holder.checkBox.setCheckedBo(false);
				holder.photoImage.setAlpha(255);
			}

		}
		// Runs in both modes; the path becomes a file URI for the loader.
		mImageLoader.displayImage("file://" + path, holder.photoImage, options);
		return convertView;
	}

	/**
	 * The same photo_load_failed drawable is shown while loading, for an empty URI and on failure.
	 * RGB_565 stores 2 bytes per pixel instead of 4, and EXACTLY scales the decoded bitmap down to
	 * the target view size.
	 */
	public void initOptions() {
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		 options = new DisplayImageOptions.Builder()
		
		.showImageOnLoading(R.drawable.photo_load_failed)
		.showImageForEmptyUri(R.drawable.photo_load_failed)
		.showImageOnFail(R.drawable.photo_load_failed)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.imageScaleType(ImageScaleType.EXACTLY) 
		.build(); // 构建完成
		// Each construction also sets the shared AppState flags: imageLoadEnabled to true and
		// loadState to 0.
		AppState.imageLoadEnabled = true;
		AppState.loadState = 0;
	}
	
	/**
	 * 全选，直接更新mSelectMap
	 */
	public void setAllSetlect(List<String> list) {
		// Marks positions 0 to list.size() - 1 as selected, then updates the matching GridView
		// children in place without waiting for getView: check views become checked and image
		// drawables are dimmed to 150.
		for (int i = 0; i < list.size(); i++) {
			mSelectMap.put(i, true);
			mHandler.sendEmptyMessage(PHOTO_SELECTED);
			RelativeLayout itemLayout = (RelativeLayout) mGridView.getChildAt(i);
			if(itemLayout!=null){
				int cCount = itemLayout.getChildCount();
				for (int j = 0; j < cCount; j++) {
				    View chileView = itemLayout.getChildAt(j);
				    if(chileView instanceof MyCheckView){
				    	((MyCheckView)chileView).setCheckedBo(true);
				    }
				    if(chileView instanceof PhotoXView){
				    	((PhotoXView)chileView).getDrawable().setAlpha(150);
				    }
			    }
			}
		}
		
	}
	
	/**
	 * 取消全部选择
	 */
	public void setAllUnselect(List<String> list) {
		// The map is emptied and the owner notified once; visible children then get their check
		// views cleared and their drawables set back to 255.
		mSelectMap.clear();
		mHandler.sendEmptyMessage(PHOTO_SELECTED);
		for (int i = 0; i < list.size(); i++) {
			RelativeLayout itemLayout = (RelativeLayout) mGridView.getChildAt(i);
			if(itemLayout!=null){
				int cCount = itemLayout.getChildCount();
				for (int j = 0; j < cCount; j++) {
				    View chileView = itemLayout.getChildAt(j);
				    if(chileView instanceof MyCheckView){
				    	((MyCheckView)chileView).setCheckedBo(false);
				    }
				    if(chileView instanceof PhotoXView){
				    	((PhotoXView)chileView).getDrawable().setAlpha(255);
				    }
			    }
			}
		}
		
	}

	/**
	 * Cells only show the new mode when getView runs for them again.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	
	public  void setData(ArrayList<String> list) {
		this.list = list;
	}
	
}
