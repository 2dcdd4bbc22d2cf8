/*
 * Supplies the thumbnail loader with a bitmap for a video path. It first decodes the saved
 * thumbnail file, and when that file is absent or unreadable it builds a micro thumbnail from the
 * video itself.
 */
package com.lanvanor.hidefilelibrary.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.lanvanor.hidefilelibrary.loader.VideoThumbLoader;
import com.lanvanor.hidefilelibrary.media.VideoUtils;
import com.tormetra.publiccode.util.CommonUtils;

import java.io.File;

/**
 * Thumbnail of a hidden video: the JPEG saved beside it when it was hidden (its path without the
 * extension); when that is missing, it is made again from the video (VideoUtils).
 */
public class VideoThumbDecoder implements VideoThumbLoader.BitmapLoader {
    @Override
    public Bitmap load(Context context, String path) {
        int dot = path.lastIndexOf('.');
        // "/d/v.mp4" gives "/d/v". The last dot anywhere in the path counts, and with no dot or
        // only a leading one, the video path itself is tried.
        String thumbPath = dot > 0 ? path.substring(0, dot) : path;
        if (new File(thumbPath).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(thumbPath);
            // A file that exists but cannot be decoded gives null, so the code falls through and
            // regenerates the thumbnail.
            if (bitmap != null) {
                return bitmap;
            }
        }
        // The frame is scaled to 100 by 70 dp, converted to pixels for this screen's density.
        return VideoUtils.generateThumbnailFile(path, CommonUtils.dpToPx(context, 100),
                CommonUtils.dpToPx(context, 70), MediaStore.Video.Thumbnails.MICRO_KIND);
    }
}
