/*
 * Builds one ImageView per page on demand from a list of drawable ids, and removes it when the
 * pager lets go of it. setItems swaps the list, and because every item reports POSITION_NONE, the
 * pager rebuilds all pages instead of reusing the old ones.
 */
package com.tormetra.publiccode.noveltranscode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** A ViewPager of full-size images, one per drawable id. */
public class PagerAdapter2 extends PagerAdapter {
    private final Context context;
    private List<Integer> resIds;

    public PagerAdapter2(List<Integer> resIds, Context context) {
        // Copied, so later changes to the caller's list cannot change the count behind the pager's
        // back.
        this.resIds = new ArrayList<>(resIds);
        this.context = context;
    }

    public void setItems(List<Integer> resIds) {
        this.resIds = new ArrayList<>(resIds);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resIds.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the view itself, exactly as instantiateItem returns it.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(resIds.get(position));
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes every notifyDataSetChanged destroy and recreate all pages, so the images match the
        // list after setItems.
        return POSITION_NONE;
    }
}
