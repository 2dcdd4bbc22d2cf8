/*
 * BitmapLoader for device videos. It asks VideoUtils for a MICRO_KIND thumbnail with a target of
 * 100 by 70, both passed through CommonUtils.dpToPx, and returns whatever comes back, including
 * null.
 */
package com.lanvanor.hidefilelibrary.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.lanvanor.hidefilelibrary.media.VideoUtils;
import com.tormetra.publiccode.util.CommonUtils;

/**
 * Thumbnail of a device video, 100 x 70 dp, from VideoUtils (cached by path).
 */
public class FixedSizeBitmapLoader implements VideoThumbLoader.BitmapLoader {
    @Override
    public Bitmap load(Context context, String path) {
        return VideoUtils.getVideoThumbnail(path, CommonUtils.dpToPx(context, 100),
                CommonUtils.dpToPx(context, 70), MediaStore.Video.Thumbnails.MICRO_KIND);
    }
}
