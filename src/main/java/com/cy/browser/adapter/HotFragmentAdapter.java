/*
 * Binds hot-site entries to grid cells, each with a title and an icon. The icon is looked up in
 * order: first a bundled drawable named from the icon URL, then a PNG in the app's files
 * directory. If neither exists, ImageLoader downloads it and FileTypeUtil is asked to save it
 * under that same name. Title colour follows the night-mode setting, and cell margins depend on
 * the position.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.browser.BrowserApplication;
import com.cy.browser.R;
import com.cy.browser.utils.FileTypeUtil;
import com.cy.browser.utils.ImageLoader;
import com.tormetra.publiccode.bean.HotSiteBean;
import com.tormetra.publiccode.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HotFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<HotSiteBean> dataList;
    private boolean readAssets = true;

    public HotFragmentAdapter(Context context, List<HotSiteBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        ensureReadAssets();
    }

    /**
     * Decodes a file at full size in RGB_565, half the memory per pixel of ARGB_8888; the first
     * bounds-only pass returns no bitmap and only fills the size fields.
     */
    private Bitmap decodeBitmapFromPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    private Bitmap decodeBitmapFromResource(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), getResource(path));
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), getResource(path), options);
    }

    /**
     * Clears readAssets when a folder named hot exists in the files directory.
     */
    private void ensureReadAssets() {
        String dirPath = context.getFilesDir() + "/";
        File matchFolder = new File(dirPath + "hot");
        if (matchFolder.exists()) {
            readAssets = false;
        }
    }

    /**
     * Looks up a drawable by name in this package; getIdentifier returns 0 when no such drawable
     * exists.
     */
    private int getResource(String id) {
        int resId = context.getResources().getIdentifier(id, "drawable", context.getPackageName());
        return resId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem then returns null.
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public HotSiteBean getItem(int position) {
        if (dataList != null) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView iconImage;
        TextView titleText;
        RelativeLayout itemLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater lif = LayoutInflater.from(context);
            convertView = lif.inflate(R.layout.hot_fragment_adapter_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.hot_fragment_adapter_item_iconImage);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.hot_fragment_adapter_item_titleText);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.hot_fragment_adapter_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Night mode uses a dimmer grey title.
        if (BrowserApplication.nightMode) {
            viewHolder.titleText.setTextColor(Color.parseColor("#999999"));
        } else {
            viewHolder.titleText.setTextColor(Color.parseColor("#333333"));
        }
        HotSiteBean item = getItem(position);
        viewHolder.titleText.setText("" + item.getTitle());
        String url = item.getIconUrl();
        // A missing or empty icon URL still goes through ImageLoader, with an empty address.
        if (url == null || url.equals("")) {
            ImageLoader.loadImage(context, "", viewHolder.iconImage);
        } else {
            String imgName = url;
            if (imgName.startsWith("http")) {
                imgName = imgName.substring(imgName.lastIndexOf("/") + 1, imgName.length() - 4);
            }
            // Bundled icons are drawables named r plus the image name, so news looks for rnews; a
            // null bitmap moves on to the file cache.
            Bitmap bitmap = decodeBitmapFromResource("r" + imgName);
            if (bitmap != null ) {
                viewHolder.iconImage.setImageBitmap(bitmap);
            } else {
                // Next fallback is a cached PNG in the files directory, for example
                // files/news.png.
                String imagePath = context.getFilesDir() + File.separator + imgName + ".png";
                File matchFile = new File(imagePath);
                if (matchFile.exists()) {
                    viewHolder.iconImage.setImageBitmap(decodeBitmapFromPath(imagePath));
                } else {
                    // When neither source has the icon, ImageLoader fills the view from the URL
                    // and FileTypeUtil is asked to save it as name.png, the file the branch above
                    // checks.
                    ImageLoader.loadImage(context, url, viewHolder.iconImage);
                    FileTypeUtil.saveFile(context, url, imgName + ".png");
                }
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewHolder.itemLayout.getLayoutParams();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)viewHolder.itemLayout.getLayoutParams();
        // Positions 0 to 2 get a 2dp top margin and later ones a 2dp bottom margin; 0 and 3 also
        // get a 5dp left margin, and 2 and 5 a 5dp right margin.
        if (position == 0 || position == 1 || position == 2) {
            layoutParams.topMargin = CommonUtils.dpToPx(context, 2);
        } else {
            lp.bottomMargin = CommonUtils.dpToPx(context, 2);
        }
        if (position == 0 || position == 3) {
            layoutParams.leftMargin = CommonUtils.dpToPx(context, 5);
        }
        if (position == 2 || position == 5) {
            lp.rightMargin = CommonUtils.dpToPx(context, 5);
        }
        viewHolder.itemLayout.setLayoutParams(layoutParams);
        viewHolder.itemLayout.setLayoutParams(lp);
        return convertView;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller has to refresh the
     * view afterwards.
     */
    public void setData(ArrayList<HotSiteBean> data) {
        ensureReadAssets();
        this.dataList = data;
    }

}
