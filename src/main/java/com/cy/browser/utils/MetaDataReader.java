/*
 * Scans the app's media folder on each storage volume, counts the ones on removable storage, keeps
 * the first such folder, and returns both in a Bundle.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

/**
 * Finds removable storage for the download position. "count" (float) is the number of removable
 * storage volumes (SD cards) mounted; "result" is the app's media folder on the first one, which
 * the app may write without a permission, ending with "/" (absent when there is none).
 */
public class MetaDataReader {

    private final Context context;

    public MetaDataReader(Context context) {
        this.context = context;
    }

    public Bundle readMetaData() {
        Bundle bundle = new Bundle();
        float count = 0;
        String result = null;
        try {
            // One folder on each storage volume, null for a volume that is not mounted.
            for (File dir : context.getExternalMediaDirs()) {
                if (dir == null) continue;
                String path = dir.getAbsolutePath();
                // Cuts the path at "/Android/" to get the volume root, e.g.
                // /storage/sd1/Android/media/x gives /storage/sd1, and asks whether that volume is
                // removable; a path without that part makes substring throw, which ends the scan
                // with the values found so far.
                if (!Environment.isExternalStorageRemovable(new File(path.substring(0, path.indexOf("/Android/"))))) continue;
                // Only the first removable folder is kept; later ones just raise the count.
                if (result == null) result = path + File.separator;
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // count is always present, and is 0 when nothing matched or the scan failed on the first
        // folder.
        bundle.putFloat("count", count);
        if (result != null) bundle.putString("result", result);
        return bundle;
    }
}
