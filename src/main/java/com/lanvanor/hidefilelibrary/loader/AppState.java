/*
 * Decides, for each file request, how the shared ImageLoader gets its bytes, using static switches
 * that screens flip before their images load. getStreamFromFile tries three routes in order: the
 * XorFileInputStream route for hidden files, a MediaStore thumbnail re-encoded as JPEG for device
 * photos, and finally the plain file read of BaseImageDownloader. The switches are global, so a
 * screen has to set them before it requests any image; otherwise images load under the previous
 * screen's mode.
 */
package com.lanvanor.hidefilelibrary.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.lanvanor.hidefilelibrary.media.XorFileInputStream;
import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The image downloader of the library's ImageLoader, with the shared load state the screens set.
 * While imageLoadEnabled is set (screens that show hidden files set it, device-gallery screens
 * clear it) a "file://" image is read through XorFileInputStream, which undoes the scrambled head
 * of a hidden file; otherwise the file is read as it is. With useMediaThumbnails set, a device
 * photo whose MediaStore id is in idCache is read from its MediaStore thumbnail.
 */
public class AppState extends BaseImageDownloader {

    /** Set while the screen shown displays hidden (scrambled) files. */
    public static volatile boolean imageLoadEnabled = false;
    /** Count of images loaded since a screen reset it. */
    public static volatile int loadState = 0;
    /** Read MediaStore thumbnails for device photos instead of the full files. */
    public static volatile boolean useMediaThumbnails = false;
    /** path.hashCode() to MediaStore image id, filled by the device photo scan. */
    public static Map<Integer, Long> idCache = new HashMap<>();

    public AppState(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromFile(String imageUri, Object extra) throws IOException {
        String filePath = Scheme.FILE.crop(imageUri);
        // Counted before any branch, so every file request is counted, including one that throws
        // later.
        loadState++;
        if (imageLoadEnabled) {
            File file = new File(filePath);
            // The reported total is the file's size on disk, and the stream is buffered with
            // BUFFER_SIZE.
            return new ContentLengthInputStream(
                    new BufferedInputStream(new XorFileInputStream(filePath), BUFFER_SIZE), (int) file.length());
        }
        if (useMediaThumbnails) {
            // Keys are String hash codes, so the lookup only hits when the cropped path is the
            // same string the scan hashed; a missing id or a null thumbnail falls through to the
            // plain read.
            Long id = idCache.get(filePath.hashCode());
            if (id != null) {
                Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), id,
                        MediaStore.Images.Thumbnails.MINI_KIND, null);
                if (thumb != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The thumbnail is re-encoded as JPEG at quality 90 because the downloader has
                    // to return a byte stream, not a Bitmap.
                    thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    return new ByteArrayInputStream(out.toByteArray());
                }
            }
        }
        // Reached for device images that have no usable MediaStore thumbnail; the file is read
        // unchanged.
        return super.getStreamFromFile(imageUri, extra);
    }
}
