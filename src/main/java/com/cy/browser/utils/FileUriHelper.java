/*
 * Builds a Uri for a local File and attaches it to an Intent: a FileProvider content URI on
 * Android N and later, a plain file URI below that.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriHelper {
    public static Uri getFileUri(Context context, File file){
        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // declared by the app.
        String authority = context.getPackageName() + ".fileprovider";
        return FileProvider.getUriForFile(context, authority, file);
    }

    public static Uri getUriForVersion(Context context, File file) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            return getFileUri(context, file);
        }else{
            return Uri.fromFile(file);
        }
    }

    /**
     * On N and later it also grants read access, plus write access when addWriteFlag is set. It
     * returns the same intent it was given.
     */
    public static Intent setFileIntentData(Context context, Intent intent, String typeAndSubType, File file, boolean addWriteFlag) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            intent.setDataAndType(getUriForVersion(context, file), typeAndSubType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if(addWriteFlag){
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }else{
            intent.setDataAndType(Uri.fromFile(file), typeAndSubType);
        }
        return intent;
    }
}
