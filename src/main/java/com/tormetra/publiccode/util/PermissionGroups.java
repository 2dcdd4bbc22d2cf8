/*
 * Constant arrays of Android permission names, grouped so that one runtime request can cover
 * storage, phone state, camera or location.
 */
package com.tormetra.publiccode.util;

import android.Manifest;

/** Permission groups the app asks for together. */
public class PermissionGroups {

    /**
     * Read and write storage are asked for together.
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] PHONE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE};

    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA};

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
}
