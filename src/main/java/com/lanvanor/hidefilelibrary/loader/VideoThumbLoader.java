/*
 * displayImage tags and clears the view on the calling thread, loads the bitmap on a worker pool,
 * then posts the result back to the main looper. At delivery, a tag check drops any result for a
 * row that was bound to another path in the meantime.
 */
package com.lanvanor.hidefilelibrary.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads video thumbnails into list rows off the main thread. The BitmapLoader set decides where a
 * thumbnail comes from (device video or the saved thumbnail of a hidden video). The path is kept
 * as the view's tag, so a recycled row shows only the thumbnail of its latest path.
 */
public class VideoThumbLoader {
    /**
     * Static, so every loader instance shares these two worker threads; queued jobs still run even
     * after their rows have been rebound.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private BitmapLoader bitmapLoader;

    public interface BitmapLoader {
        Bitmap load(Context context, String path);
    }

    public VideoThumbLoader(Context context) {
        this.context = context;
    }

    public void setBitmapLoader(BitmapLoader bitmapLoader) {
        this.bitmapLoader = bitmapLoader;
    }

    public void displayImage(final String path, final ImageView imageView) {
        imageView.setTag(path);
        // Cleared first, so a recycled row never shows the previous video's thumbnail while the
        // new one loads.
        imageView.setImageDrawable(null);
        if (path == null || bitmapLoader == null) {
            return;
        }
        // Captured here, so calling setBitmapLoader later does not change a job that is already
        // queued.
        final BitmapLoader loader = bitmapLoader;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loader.load(context, path);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a row bound to a.mp4 and then to b.mp4 has the tag b.mp4, so
                        // the late a.mp4 bitmap fails equals and is dropped; a null bitmap leaves
                        // the row empty.
                        if (bitmap != null && path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
