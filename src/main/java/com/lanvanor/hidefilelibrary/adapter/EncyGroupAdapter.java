/*
 * Binds a list of album folders (ImageBean) to rows showing a title and a count badge, with two
 * modes chosen by isEdit. In normal mode, a tap either opens PhotoActivity for the album or, for a
 * select adapter, returns the album id as activity result 1111. A long press opens a menu whose
 * choices post Handler messages: 5 to recover, 9 to rename, and 1111 (after a confirm dialog) to
 * delete. In edit mode, checkboxes record picks in mSelectMap, keyed by list position, and each
 * change posts PHOTO_SELECTED. The getSelect methods resolve these positions against the list
 * current at the time of the call.
 */
package com.lanvanor.hidefilelibrary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormetra.publiccode.util.CommonUtils;
import com.lanvanor.hidefilelibrary.PhotoActivity;
import com.lanvanor.hidefilelibrary.R;
import com.lanvanor.hidefilelibrary.entity.ImageBean;
import com.lanvanor.hidefilelibrary.loader.AppState;
import com.lanvanor.hidefilelibrary.media.DisplayUtils;
import com.lanvanor.hidefilelibrary.media.FastClickUtils;
import com.lanvanor.hidefilelibrary.media.Logger;
import com.lanvanor.hidefilelibrary.media.PopupDialog;
import com.lanvanor.hidefilelibrary.view.MyCheckView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class EncyGroupAdapter extends BaseAdapter {
    /**
     * 选择变化
     */
    private static final int PHOTO_SELECTED = 4;
    /**
     * Tag for the check-change and selection log lines.
     */
    private final static String TAG = EncyGroupAdapter.class.getSimpleName();
    /**
     * 相册宽度比例
     */
    public static final float PACKAGE_W_SCALE = 0.17166667f;
    
    /**
     * Album height as a fraction of album width; see intWAndH for the worked numbers.
     */
    public static final float PACKAGE_H_TO_W_SCALE = 0.9514563f;
    /**
     * 无图相册高度比例
     */
    public static final float PACKAGE_NULL_H_TO_W_SCALE = 0.78640777f;
    


    private ImageLoader mImageLoader;
    protected LayoutInflater mInflater;
    private List<ImageBean> list;
    private Context context;
    private ListView listView;
    private Handler mHandler;
    private PopupDialog imageDelectDialog;
    /**
     * List position to checked state. A stored false is not the same as a missing key:
     * onCheckChanged picks the background differently in the two cases.
     */
    private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
    /**
     * Chooses which branch getView binds. setEdit only changes the flag, so rows change on their
     * next getView call.
     */
    private boolean isEdit = false;

    private DisplayImageOptions options;
    /**
     * When true, a tap returns the album id to the calling activity instead of opening it, and
     * long press is not bound.
     */
    private boolean isSelectAdapter = false;
    boolean flag = false;
    
    /**
     * Cached on each row through setTag so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView title;
        public TextView count;
        public MyCheckView checkBox;
        public ImageView icon;
        public RelativeLayout packageLayout;
        public int position;
        public ImageView divider;
    }

    /**
     * All three placeholder states use the same drawable. Bitmaps use RGB_565 and are cached in
     * memory and on disk. This method also resets the static AppState flags shared with the image
     * downloader.
     */
    private void initOptions() {
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.photo_load_failed).
                showImageForEmptyUri(R.drawable.photo_load_failed).
                showImageOnFail(R.drawable.photo_load_failed).
                cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build()
        ;
        AppState.imageLoadEnabled = true;
        AppState.loadState = 0;
    }

    /**
     * The context must be an Activity: intWAndH sizes only from an Activity, and the select-mode
     * tap casts it to Activity to set the result.
     */
    public EncyGroupAdapter(Context context, List<ImageBean> list, ListView listView, Handler mHandler, boolean isSelectAdapter) {
        this.context = context;
        this.list = list;
        this.listView = listView;
        this.mHandler = mHandler;
        this.isSelectAdapter = isSelectAdapter;
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
        initOptions();
        intWAndH(this.context);
    }
    
    @Override
    public int getCount() {
        // A null list yields zero rows, but getItem and getView do not check for null.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across setData.
        return position;
    }

    private int packageW;
    private int packageH;
    private int packageHNull;
    
    /**
     * Sizes are derived from the unrounded width. For a 1080 px screen, w = 185.4, so packageW =
     * 185, packageH = (int)(185.4 × 0.9514563) = 176, and packageHNull = (int)(185.4 × 0.78640777)
     * = 145. A non-Activity context leaves all three at 0.
     */
    private void intWAndH(Context context) {
        if(context != null) {
            if(context instanceof Activity) {
                float w = (DisplayUtils.getScreenWidth((Activity)context)  * PACKAGE_W_SCALE);
                packageW = (int)w;
                packageH = (int)(w * PACKAGE_H_TO_W_SCALE);
                packageHNull = (int)(w * PACKAGE_NULL_H_TO_W_SCALE);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
    	
        View view = null;
        final ViewHolder holder;
        final ImageBean imageBean = list.get(position);
        String path = imageBean.getTopImagePath();


        // Inflates and caches child views only for a new row; a recycled row reuses its holder, so
        // every field below must be set again on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.list_package_item, parent, false);
            holder.icon = (ImageView) view.findViewById(R.id.group_package_icon);
            holder.title = (TextView) view.findViewById(R.id.group_title);
            holder.count = (TextView) view.findViewById(R.id.group_count);
            holder.checkBox = (MyCheckView)view.findViewById(R.id.group_checkbox);
            holder.checkBox.setNomalRes(R.drawable.photo_item_select);
            holder.checkBox.setSelectRes(R.drawable.photo_item_select_h);
            holder.packageLayout = (RelativeLayout)view.findViewById(R.id.group_package_ly);
            holder.divider = (ImageView)view.findViewById(R.id.group_package_divide);
            
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.position = position;
        holder.title.setText(imageBean.getFolderName());
        
        // 设置相册文件夹中图片数
        int imgCount = imageBean.getImageCounts();
        String countTxt = imgCount + "";
        int padding = CommonUtils.dpToPx(context, 2);
        int padding2 = CommonUtils.dpToPx(context, 4);
        
        // Badge examples: 0 gets the grey background and text "0"; 5 gets the small round badge;
        // 42 gets the wider badge with 2dp padding; 150 gets the wider badge, text "99+", and 4dp
        // horizontal padding.
        if (imgCount > 0) {
            if (imgCount > 9) {
                holder.count.setBackgroundResource(R.drawable.solid_9f42a8_round9);
                holder.count.setPadding(padding, padding, padding, padding);
            } else {
                holder.count.setBackgroundResource(R.drawable.solid_9f42a8_round);
            }
            if (imgCount > 99) {
                countTxt = "99+";
                holder.count.setPadding(padding2, padding, padding2, padding);
            }
        } else {
        	holder.count.setBackgroundResource(R.drawable.solid_474747_round18);
        }
        
        holder.count.setText(countTxt);
        
        // Normal mode hides and unchecks the box and resets the background, clearing any state
        // left from an edit-mode bind of this recycled row.
        if(!isEdit) {
            // 非编辑状态，不显示选框
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setCheckedBo(false);
            holder.packageLayout.setBackgroundResource(R.drawable.selector_photo_package_btn);
            // Listeners are set again on every bind because the row view is recycled, and each
            // listener captures this bind's position and bean.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// Repeat taps that FastClickUtils reports as too fast for this id are dropped,
                	// so the album is not opened or returned twice.
                	if (FastClickUtils.isFastClick(R.id.group_package_ly)) {
                		return;
                	}
                    // Select mode hands the chosen album id back with result code 1111 and closes
                    // the picker.
                    if(isSelectAdapter) {
                        Intent intent = new Intent();
                        intent.putExtra("packageId", list.get(position).getId());
                        Activity activity = (Activity)context;
                        activity.setResult(1111, intent);
                        activity.finish();
                    } else {
                        Intent intent = new Intent(context, PhotoActivity.class);
                        intent.putExtra("PackageObject", (Serializable) list.get(position));
                        context.startActivity(intent);
                    }

                }
            });
            // Returning false for album id 1 with no images skips the menu and lets the long press
            // fall through unhandled; every other album opens showDialog.
            if(!isSelectAdapter) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                      @Override
                      public boolean onLongClick(View v) {
                          if (imageBean.getId() == 1) {
                              if(imageBean.getImageCounts() == 0) {
                                  return false;
                              }
                          }
                          showDialog(imageBean);
                          return true;
                      }
                  });
            }
        } 
        else{
            holder.checkBox.setVisibility(View.VISIBLE);
            // If the position has a stored state, the background follows the previous value
            // (previously checked now shows unselected, and the reverse); otherwise it follows
            // isChecked. The new value is then stored and PHOTO_SELECTED is posted.
            holder.checkBox.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {

                @Override
                public void onCheckChanged(boolean isChecked) {
                    Logger.logInfo(TAG, "ischecked:" + isChecked);
                    if (mSelectMap.containsKey(position)) {
                        if (mSelectMap.get(position)) {
                            holder.packageLayout.setBackgroundResource(R.drawable.selector_photo_package_btn);
                        } else {
                            holder.packageLayout.setBackgroundResource(R.color.color_313131);
                        }
                    } else {
                        if (isChecked) {
                            holder.packageLayout.setBackgroundResource(R.color.color_313131);
                        } else {
                            holder.packageLayout.setBackgroundResource(R.drawable.selector_photo_package_btn);
                        }
                    }
                    mSelectMap.put(position, isChecked);
                    mHandler.sendEmptyMessage(PHOTO_SELECTED);
                }
            });

            // A row tap flips the stored state; a position never touched before becomes checked.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectMap.containsKey(position)) {
                        if (mSelectMap.get(position)) {
                            holder.checkBox.setCheckedBo(false);
                        } else {
                            holder.checkBox.setCheckedBo(true);
                        }
                    } else {
                        holder.checkBox.setCheckedBo(true);
                    }
                }
            });

            // Restores the checkbox and background from mSelectMap, since the recycled row may
            // show another position's state.
            if (mSelectMap.containsKey(position) && mSelectMap.get(position)) {
                Logger.logInfo(TAG, "设置为已选择");
                holder.checkBox.setCheckedBo(true);
                holder.packageLayout.setBackgroundResource(R.color.color_313131);
            } else {
                holder.checkBox.setCheckedBo(false);
                holder.packageLayout.setBackgroundResource(R.drawable.selector_photo_package_btn);
            }
        }

        return view;
    }

    /**
     * set the all elements select
     */
    @SuppressWarnings("unused")
    public void setAllSetlect(List<ImageBean> lst) {
        // Marks positions 0 to lst.size()-1 as selected and posts one PHOTO_SELECTED per item.
        // getChildAt(i) returns the i-th attached row, and an index with no attached row yields
        // null and is skipped.
        for (int i = 0; i < lst.size(); i++) {
            mSelectMap.put(i, true);
            mHandler.sendEmptyMessage(PHOTO_SELECTED);
            LinearLayout l = (LinearLayout) listView.getChildAt(i);
            if (l == null) {
                continue;
            }
            int count = l.getChildCount();
            // Scans only the row's direct children, matching by type and id to set the checkbox,
            // background, and icon.
            for (int index = 0; index < count; index++) {
                View holder = l.getChildAt(index);
                if (holder instanceof MyCheckView) {
                    ((MyCheckView) holder).setCheckedBo(true);
                }
                if(holder.getId() == R.id.group_package_ly) {
                	holder.setBackgroundResource(R.color.color_f2f2f2);
                }
                if(holder instanceof  ImageView) {
                	if(holder.getId() == R.id.group_package_icon) {
                		((ImageView) holder).setImageResource(R.drawable.package_icon_h);
                	}
                }
            }
        }
    }

    /**
     * set the all elements unselect
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public void setAllUnselect(List<ImageBean> lst) {
        // Clears every stored pick and posts a single PHOTO_SELECTED, then resets the attached
        // rows' checkboxes, backgrounds, and icons.
        mSelectMap.clear();
        mHandler.sendEmptyMessage(PHOTO_SELECTED);
        for (int i = 0; i < lst.size(); i++) {
            LinearLayout l = (LinearLayout) listView.getChildAt(i);
            if (l == null) {
                continue;
            }
            int count = l.getChildCount();
            for (int index = 0; index < count; index++) {
                View holder = l.getChildAt(index);
                if (holder instanceof MyCheckView) {
                    ((MyCheckView) holder).setCheckedBo(false);
                }
                if(holder.getId() == R.id.group_package_ly) {
                	holder.setBackgroundResource(R.drawable.selector_photo_package_btn);
                }
                if(holder instanceof  ImageView) {
                	if(holder.getId() == R.id.group_package_icon) {
                		((ImageView) holder).setImageResource(R.drawable.selector_package_icon);
                	}
                }
            }
        }
    }

    /**
     * Clears picks without posting a message or touching the rows; a later getView or notify is
     * needed to redraw them.
     */
    public void clearSelect() {
        mSelectMap.clear();
    }

    /**
     * Returns only positions stored as true. The order follows HashMap iteration, so it is not
     * guaranteed to be sorted.
     */
    public List<Integer> getSelectItems() {
        List<Integer> lst = new ArrayList<Integer>();
        Iterator<Entry<Integer, Boolean>> iterator = mSelectMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Integer, Boolean> enter = iterator.next();
            if (enter.getValue()) {
                lst.add(enter.getKey());
            }
        }
        return lst;
    }
    
    /**
     * Looks up each true position in the current list, so the map must match that list; a position
     * past its end throws.
     */
    public List<ImageBean> getSelectImages() {
    	List<ImageBean> lst = new ArrayList<ImageBean>();
        for (Iterator < Entry < Integer, Boolean >> iterator = mSelectMap.entrySet().iterator(); iterator.hasNext(); ) {
            Entry < Integer, Boolean > enter = iterator.next();
            if (enter.getValue()) {
                lst.add(list.get(enter.getKey()));
            }
        }
        return lst;
    }

    public void setData(List<ImageBean> list) {
        this.list = list;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
    
    /**
     * Album id 1 gets dialog type 1, and every other album gets type 2, the variant whose string
     * set includes rename. A click is dispatched by view id, and the dialog is dismissed after any
     * click, including one on cancel.
     */
    private void showDialog (final ImageBean imageBean) {
        PopupDialog.DialogBuilder builder = new PopupDialog.DialogBuilder(context);
        //设置对话框样式
        builder.setStyle(4);
        if(imageBean.getId() == 1){
        	context.getResources().getString(R.string.common_recovery);
        	context.getResources().getString(R.string.common_delete);
        	context.getResources().getString(R.string.common_cancle);
        	builder.setType(1);
        }else	{
        	context.getResources().getString(R.string.common_recovery);
        	context.getResources().getString(R.string.common_change_name);
        	context.getResources().getString(R.string.common_delete);
        	context.getResources().getString(R.string.common_cancle);
        	builder.setType(2);
        }
        builder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	int id = v.getId();
            	if (id == R.id.relative_image_details) {
                	recovery(imageBean);
            	} else if (id == R.id.relative_change_name) {
                	changeName(imageBean);
            	} else if (id == R.id.relative_image_delect) {
                	delete(imageBean);
            	}
            	iamgeEditDialg.dismiss();
        	}
        });
        iamgeEditDialg = builder.create();
        iamgeEditDialg.show();
    }
    
    /**
     * Holds the menu from the latest showDialog so its click listener can dismiss it.
     */
    private PopupDialog iamgeEditDialg;
    /**
     * Opens a confirm dialog in style 5. Only the yes button posts message 1111 with the album id
     * under "DeleteId"; every click closes the dialog.
     */
    private void delete (final ImageBean imageBean) {
        PopupDialog.DialogBuilder builder = new PopupDialog.DialogBuilder(context);
        //设置对话框样式
        builder.setStyle(5);
        builder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_iamge_delect_y) {

                    Message m = mHandler.obtainMessage();
                    m.what = 1111;
                    Bundle bundle = new Bundle();
                    bundle.putInt("DeleteId", imageBean.getId());
                    m.setData(bundle);
                    mHandler.sendMessage(m);
                }
                imageDelectDialog.dismiss();
            }
        });
        imageDelectDialog = builder.create();
        imageDelectDialog.show();
    }

    /**
     * Posts message 5 with the album id under "packageId"; the handler carries out the recovery.
     */
    private void recovery (final ImageBean imageBean) {
        Message m = mHandler.obtainMessage();
        m.what = 5;
        Bundle bundle = new Bundle();
        bundle.putInt("packageId", imageBean.getId());
        m.setData(bundle);
        mHandler.sendMessage(m);
    }
    
    /**
     * Posts message 9 with the album id and current folder name, so the handler can prefill a
     * rename prompt.
     */
    private void changeName (final ImageBean imageBean) {
        Message m = mHandler.obtainMessage();
        m.what = 9;
        Bundle bundle = new Bundle();
        bundle.putInt("packageId", imageBean.getId());
        bundle.putString("packageName", imageBean.getFolderName());
        m.setData(bundle);
        mHandler.sendMessage(m);
    }
    
}
