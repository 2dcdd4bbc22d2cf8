/*
 * Binds image paths to a grid of photo cells that work in two modes chosen by setEdit. Outside
 * edit mode a tap opens PhotoWallAcitvity at the tapped index, and a long press calls the
 * long-click listener and selects that photo. In edit mode each cell shows a checkbox and a tap
 * toggles it. Selection lives in mSelectMap, keyed by list position. Changes made through
 * itemSelectMethod, setAllSetlect and setAllUnselect send PHOTO_SELECTED to the handler, and
 * getSelectImages and getSelectItems read back the positions marked true.
 */
package com.cy.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanvanor.hidefilelibrary.PhotoWallAcitvity;
import com.cy.browser.R;
import com.tormetra.publiccode.bean.ImageSys;
import com.tormetra.publiccode.view.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private List<ImageSys> listData;
    private LayoutInflater mInflater;
    private Handler mHandler;
    private GridView mGridView;
    private OnItemLongClickListener mItemLongClickInterface;

    private static final int PHOTO_COMIN_BIG_IMAGE = 5;
    /**
     * Message code sent to mHandler after selection changes.
     */
    private static final int PHOTO_SELECTED = 4;
    private static final int PHOTO_DELETE = 8;

    /**
     * Maps a position to its selected state; a position can hold false after being unchecked, so
     * readers test the value, not just the key.
     */
    private HashMap<Integer, Boolean> mSelectMap = new HashMap<>();

    /**
     * Chosen by setEdit and read on each binding, so visible cells change mode only when they are
     * bound again.
     */
    private boolean isEdit = false;

    /**
     * 长按监听
     */
    public interface OnItemLongClickListener {
        public void onItemLongClick();
    }

    public PhotoAdapter(Context context, List<ImageSys> listData, GridView mGridView, Handler mHandler) {
        this.context = context;
        this.listData = listData;
        this.mGridView = mGridView;
        this.mHandler = mHandler;
        mInflater = LayoutInflater.from(context);
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Selections in mSelectMap are not touched here; clearSelect resets them.
     */
    public void setData(List<ImageSys> listData) {
        this.listData = listData;
    }

    public void setItemLongClickInterface(OnItemLongClickListener itemLongClick) {
        mItemLongClickInterface = itemLongClick;
    }

    public static class ViewHolder {
        public PhotoView photoView;
        public CheckBox checkBox;
        /**
         * Position last bound into this holder, updated on every getView.
         */
        public int position;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        ImageSys imageSys = listData.get(position);
        final ViewHolder finalHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.image_grid_item, null);
            holder = new ViewHolder();
            holder.photoView = convertView
                    .findViewById(R.id.grid_item_img);
            holder.checkBox = convertView
                    .findViewById(R.id.grid_item_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;

        // Non-edit binding hides the checkbox, unchecks it and restores full opacity, because a
        // recycled cell may come from edit mode.
        if (!isEdit) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
            holder.photoView.setAlpha(1F);

            holder.photoView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the full-size viewer at this position; the result comes back
                            // with request code PHOTO_COMIN_BIG_IMAGE (5).
                            // The viewer takes the photo list from a sticky event.
                            ArrayList<String> paths = new ArrayList<>();
                            // The whole list's paths go out, and the tapped position is passed as
                            // the index into them.
                            for (ImageSys image : listData) {
                                paths.add(image.path);
                            }
                            EventBus.getDefault().postSticky(paths);
                            Intent intent = new Intent(context, PhotoWallAcitvity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position);
                            intent.putExtras(bundle);
                            ((Activity) context).startActivityForResult(intent, PHOTO_COMIN_BIG_IMAGE);
                        }
                    });

            finalHolder = holder;
            // A long press notifies the listener first, then marks this position selected through
            // itemSelectMethod, which also dims the cell and messages the handler.
            holder.photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemLongClickInterface.onItemLongClick();
                    itemSelectMethod(true, position, finalHolder);
                    return true;
                }
            });
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Long press does nothing in edit mode.
            holder.photoView.setOnLongClickListener(null);
            finalHolder = holder;
            // Checkbox changes, whether from the user or from setChecked calls, update the map
            // through itemSelectMethod.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    itemSelectMethod(isChecked, position, finalHolder);
                }
            });

            holder.photoView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the photo flips the checkbox: a stored true unchecks it,
                            // and a missing or false entry checks it. The listener above records
                            // the change.
                            if (mSelectMap.containsKey(position)) {
                                boolean searchResult = mSelectMap.get(position);
                                if (searchResult) {
                                    finalHolder.checkBox.setChecked(false);
                                    return;
                                }
                            }
                            finalHolder.checkBox.setChecked(true);
                        }
                    });

            // Restores the checkbox and dim level from mSelectMap; a selected cell draws at
            // 0.5882353, which is 150 of 255.
            if (mSelectMap.containsKey(position)) {
                boolean searchResult = mSelectMap.get(position);
                if (searchResult) {
                    holder.checkBox.setChecked(true);
                    holder.photoView.setAlpha(0.5882353F);
                } else {
                    holder.checkBox.setChecked(false);
                    holder.photoView.setAlpha(1F);
                }
            } else {
                holder.checkBox.setChecked(false);
                holder.photoView.setAlpha(1F);
            }
        }
        // Glide failures are printed, and the cell is returned without its image.
        try {
            Glide.with(context).load(imageSys.path)
                    .into(holder.photoView);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Sets the dim level, stores the new state and messages the handler. When the position already
     * has an entry, alpha comes from the stored state, not from isSelect: a stored true goes to
     * opaque and a stored false to 0.5882353. A first entry dims only when isSelect is true.
     * Example: the first check of position 3 dims it and stores true; unchecking then finds true
     * and restores opacity.
     */
    private void itemSelectMethod(boolean isSelect, int position, ViewHolder holder) {
        if (mSelectMap.containsKey(position)) {
            if (mSelectMap.get(position)) {
                holder.photoView.setAlpha(1F);
            } else {
                holder.photoView.setAlpha(0.5882353F);
            }
        } else {
            if (!isSelect) {
                holder.photoView.setAlpha(1F);
            } else {
                holder.photoView.setAlpha(0.5882353F);
            }
        }
        mSelectMap.put(position, isSelect);
        mHandler.sendEmptyMessage(PHOTO_SELECTED);

    }

    /**
     * Maps each position marked true back to its item in listData; the order is that of the
     * HashMap iteration, which need not follow the list.
     */
    public List<ImageSys> getSelectImages() {
        List<ImageSys> mPhotos = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : mSelectMap.entrySet()) {
            if (entry.getValue()) {
                mPhotos.add(listData.get(entry.getKey()));
            }
        }
        return mPhotos;
    }

    /**
     * Same walk as getSelectImages, but returns the positions themselves.
     */
    public List<Integer> getSelectItems() {
        List<Integer> indexs = new ArrayList<Integer>();
        for (Map.Entry<Integer, Boolean> entry : mSelectMap.entrySet()) {
            if (entry.getValue()) {
                indexs.add(entry.getKey());
            }
        }
        return indexs;
    }

    /**
     * Clears the map without messaging the handler or redrawing any cell.
     */
    public void clearSelect() {
        mSelectMap.clear();
    }

    /**
     * Marks positions 0 to size-1 of the given list as true and sends PHOTO_SELECTED once per
     * item, so 20 photos send 20 messages. Each child view found in the grid gets its checkbox
     * checked and its drawable alpha set to 150; a null child is skipped.
     */
    public void setAllSetlect(List<ImageSys> listData) {
        for (int i = 0; i < listData.size(); i++) {
            mSelectMap.put(i, true);
            mHandler.sendEmptyMessage(PHOTO_SELECTED);
            final RelativeLayout relLayout = (RelativeLayout) mGridView
                    .getChildAt(i);
            if (relLayout != null) {
                final int len = relLayout.getChildCount();
                for (int j = 0; j < len; j++) {
                    final View v = relLayout.getChildAt(j);
                    if (v instanceof CheckBox) {
                        CheckBox cBox = (CheckBox) v;
                        cBox.setChecked(true);
                    }
                    if (v != null && v instanceof PhotoView) {
                        PhotoView iView = (PhotoView) v;
                        Drawable drawable = iView.getDrawable();
                        if (drawable != null) {
                            drawable.setAlpha(150);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties the map and sends a single PHOTO_SELECTED, then unchecks each found child's checkbox
     * and sets its drawable back to full alpha 255.
     */
    public void setAllUnselect(List<ImageSys> listData) {
        mSelectMap.clear();
        mHandler.sendEmptyMessage(PHOTO_SELECTED);
        for (int i = 0; i < listData.size(); i++) {
            final RelativeLayout relLayout = (RelativeLayout) mGridView
                    .getChildAt(i);
            if (relLayout != null) {
                final int len = relLayout.getChildCount();
                for (int j = 0; j < len; j++) {
                    final View v = relLayout.getChildAt(j);
                    if (v instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) v;
                        checkBox.setChecked(false);
                    }
                    if (v instanceof PhotoView) {
                        PhotoView img = (PhotoView) v;
                        Drawable drawable = img.getDrawable();
                        if (drawable != null) {
                            drawable.setAlpha(255);
                        }
                    }
                }
            }
        }
    }
}
