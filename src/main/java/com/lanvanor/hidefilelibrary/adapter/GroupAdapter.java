/*
 * Binds a list of ImageBean folders to a two-column grid, one cell per folder showing its top
 * image, folder name and image count. The constructor initializes the shared Universal Image
 * Loader singleton and builds the display options. When it is given an Activity, it also derives a
 * fixed cell image height from the screen width. getView inflates or recycles a cell through
 * GroupViewHolder, sets padding and texts for that position, then starts an asynchronous load of
 * the top image from its local path. Building the options also sets a static AppState flag, so
 * constructing this adapter changes state shared outside it.
 */
package com.lanvanor.hidefilelibrary.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.hidefilelibrary.R;
import com.lanvanor.hidefilelibrary.loader.AppState;
import com.lanvanor.hidefilelibrary.entity.ImageBean;
import com.lanvanor.hidefilelibrary.media.DisplayUtils;
import com.lanvanor.hidefilelibrary.view.PhotoXView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class GroupAdapter extends BaseAdapter {
    /**
     * Horizontal space in dp subtracted from the screen width before it is split between the two
     * columns.
     */
    private static final int PACKAGE_W_PADDING = 70;
    /**
     * Height-to-width ratio of a cell image; intWAndH shows a worked value.
     */
    private static final float PACKAGE_H_TO_W_SCALE = 0.9027778F;

    private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高的对象
    /**
     * Cell image height in pixels; it stays 0 when the context is not an Activity, and the
     * layout's own height is then kept.
     */
    private int packageH;

    private ImageLoader mImageLoader;

    private DisplayImageOptions options;

    private List<ImageBean> list;
    protected LayoutInflater mInflater;
    private Context context;


    public GroupAdapter(Context context, List<ImageBean> list) {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        // Initializes the process-wide singleton; PhotoAdapter calls getInstance without
        // initializing it, so it relies on an init like this one having run first.
        mImageLoader.init(ImageLoaderConfiguration.createDefault(context));
        this.mInflater = LayoutInflater.from(context);
        initOptions();
        intWAndH(this.context);
    }
    private void initOptions() {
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
     * Halves the screen width less the padding and scales it. For example, a 1080 px screen with
     * 210 px of padding gives (1080-210)/2 = 435 px wide and (int)(435 × 0.9027778) = 392 px high.
     */
    private void intWAndH(Context context) {
        if(context!=null&&context instanceof Activity){
            int grid_package_item_w = (int) ((DisplayUtils.getScreenWidth((Activity) context)-DisplayUtils.dpToPx(context,PACKAGE_W_PADDING))/2);
            packageH = (int)((float)grid_package_item_w*PACKAGE_H_TO_W_SCALE);
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View viewx = null;
        GroupViewHolder holder = null;
        ImageBean imageBean = list.get(position);
        String imagePath = imageBean.getTopImagePath();

        if(convertView==null){
            holder = new GroupViewHolder();
            viewx = mInflater.inflate(R.layout.grid_package_item, null);

            holder.root = (LinearLayout) viewx.findViewById(R.id.package_item_root_ly);
            PhotoXView xView = (PhotoXView) viewx.findViewById(R.id.group_image);
            // The height is set only when a cell is inflated, so recycled cells keep it.
            if(packageH !=0){
                xView.getLayoutParams().height = packageH;
            }
            holder.image = xView;
            holder.titleView = (TextView) viewx.findViewById(R.id.group_title);
            holder.countView = (TextView) viewx.findViewById(R.id.group_count);
            holder.root.setPadding(DisplayUtils.dpToPx(context,21),DisplayUtils.dpToPx(context,23),DisplayUtils.dpToPx(context,14),0);
            holder.image.setOnMeasureListener(new PhotoXView.OnMeasureListener() {
                @Override
                public void onMeasured(int w, int h) {
                    mPoint.set(w, h);
                }
            });

            viewx.setTag(holder);
        }else{
            viewx = convertView;
            holder = (GroupViewHolder)convertView.getTag();
        }
        // Padding is recomputed on every bind because a recycled cell may come from the other
        // column or from the first row. Positions 0 and 1 get top padding. Even positions take the
        // left column and odd positions the right, with the wider 23 dp gap on the inner side.
        int paddingTop = 0;
        int paddingRight =0, paddingLeft = 0;
        if(position <2){
            paddingTop = DisplayUtils.dpToPx(context, 23);
        }
        if (position % 2 == 0){
            paddingLeft = DisplayUtils.dpToPx(context,21) ;
            paddingRight = DisplayUtils.dpToPx(context,23);
        } else {
            paddingLeft = DisplayUtils.dpToPx(context,23);
            paddingRight = DisplayUtils.dpToPx(context,21);
        }
        holder.root.setPadding(paddingLeft,paddingTop,paddingRight,0);
        holder.image.setTag(imagePath);
        holder.titleView.setText(imageBean.getFolderName());
        holder.countView.setText(Integer.toString(imageBean.getImageCounts()) + context.getString(R.string.img_count));
        mImageLoader.displayImage("file://" + imagePath, holder.image, options);

        return viewx;
    }


    private static class GroupViewHolder {
        public PhotoXView image;

        public TextView titleView;
        public TextView countView;
        public LinearLayout root;
    }
}
