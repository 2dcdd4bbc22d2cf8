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
                // A hidden photo is read with its head undone: it stays out of the disk cache, so
                // no plain copy of it is written and it is decoded from the vault file itself.
                return !imageUri.startsWith("file://" + AppPaths.encImagePath) && super.save(imageUri, imageStream, listener);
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
