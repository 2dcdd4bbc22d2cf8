package com.lanvanor.hidefilelibrary;

import android.content.Context;

import com.lanvanor.hidefilelibrary.loader.AppState;
import com.lanvanor.hidefilelibrary.media.DefaultNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderConfig {
	
	public static Context appContext = null;
	/**
	 * Must run before any ImageLoader use; the stored context is also handed to AppState and the
	 * loader configuration.
	 */
	public static void init(Context context) {
		appContext = context;
        initImageLoader();
    }

    private static void initImageLoader() {
    	// Thread pool sized to the CPU count, with a memory cache capped at 6 MB (6 * 1024 * 1024
    	// bytes) and tasks taken in FIFO order.
    	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
        .threadPoolSize(Runtime.getRuntime().availableProcessors())
        .threadPriority(7)
        .memoryCache(new LruMemoryCache(6 * 1024 * 1024))
        .imageDownloader(new AppState(appContext))
        .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(appContext), null, new DefaultNameGenerator()) {
            @Override
            public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
                // A local photo is decoded from its own file and is not copied here: a copy would
                // stay in plain once the photo is hidden, and a hidden one is read with its head
                // undone (decoding that copy would undo it twice).
                return !imageUri.startsWith("file://") && super.save(imageUri, imageStream, listener);
            }
        })
        .tasksProcessingOrder(QueueProcessingType.FIFO)
        .build();
    	L.writeLogs(true);
    	// ImageLoader is a process-wide singleton, so this configuration applies to every later
    	// display call.
    	ImageLoader.getInstance().init(config);
    }
}
