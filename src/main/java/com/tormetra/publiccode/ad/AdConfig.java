/*
 * Picks the ad folder once, at construction: the public Downloads folder when publicStorage is
 * true, otherwise the app's external files folder. It falls back to internal storage when that
 * folder is unavailable. The path always ends in "ad" followed by a separator.
 */
package com.tormetra.publiccode.ad;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage settings of the ad module: whether public storage may be used (storage permission
 * granted) and the folder where ad files (creatives, downloaded packages) are kept.
 */
public class AdConfig {

    private final Context context;
    private final boolean publicStorage;
    private final String cacheDir;

    private AdConfig(Context context, boolean publicStorage) {
        // Keeping the application context means a config does not hold an activity alive.
        this.context = context.getApplicationContext();
        this.publicStorage = publicStorage;
        File base = publicStorage
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                : context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        // For example, a base of /x/files gives "/x/files/ad/". The folder is not created here.
        this.cacheDir = base.getAbsolutePath() + File.separator + "ad" + File.separator;
    }

    /** @param publicStorage true once the storage permission is granted */
    public static AdConfig create(Context context, boolean publicStorage) {
        return new AdConfig(context, publicStorage);
    }

    public Context getContext() {
        return context;
    }

    public boolean isPublicStorage() {
        return publicStorage;
    }

    public String getCacheDir() {
        return cacheDir;
    }
}
