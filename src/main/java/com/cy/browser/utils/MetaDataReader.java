package com.cy.browser.utils;

import android.content.Context;
import android.os.Bundle;

import java.io.File;

/**
 * Finds removable storage for the download position. "count" (float) is the number of secondary
 * storage volumes; "result" is the root of the first one, ending with "/" (absent when there is
 * none).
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
            File[] dirs = context.getExternalFilesDirs(null);
            // Index 0 is the primary (built-in) storage; later entries are secondary volumes.
            for (int i = 1; dirs != null && i < dirs.length; i++) {
                if (dirs[i] == null) continue;
                String path = dirs[i].getAbsolutePath();
                int cut = path.indexOf("/Android/data/");
                String root = (cut > 0 ? path.substring(0, cut) : path) + File.separator;
                if (result == null) result = root;
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putFloat("count", count);
        if (result != null) bundle.putString("result", result);
        return bundle;
    }
}
