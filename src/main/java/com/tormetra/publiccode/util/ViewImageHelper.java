/*
 * Offers null-safe helpers for views and Glide image loading. Each helper returns early when the
 * target view is null, and otherwise makes a single platform or Glide call on it.
 */
package com.tormetra.publiccode.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;

public class ViewImageHelper {
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    public static void setImageResourceWithGlide(ImageView imageView, Context context, int resId) {
        if (imageView == null) {
            return;
        }
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/drawable/" + resId);
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context)
                .load(uri)
                .into(imageView);
    }

    public static boolean isViewShown(View view) {
        if (view == null) {
            return false;
        }
        // isShown is true only if this view and every ancestor are visible and the view is
        // attached to a window.
        return view.isShown();
    }

    public static View inflateLayout(Context context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with no parent, so the root's XML layout parameters are not applied until the
        // view is added to a parent.
        return inflater.inflate(layoutId, null);
    }

    public static void loadImageWithPlaceholder(Activity activity, String url, int defaultImageResId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The same resource shows while loading and when the load fails.
        RequestOptions option = new RequestOptions()
                .placeholder(defaultImageResId)
                .error(defaultImageResId);
        Glide.with(activity)
                .load(url)
                .apply(option)
                .into(imageView);
    }

    public static void setImageResourceId(ImageView imageView, int imageResId) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(imageResId);
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    public static void setViewBackgroundResource(View view, int resId) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(resId);
    }
}
