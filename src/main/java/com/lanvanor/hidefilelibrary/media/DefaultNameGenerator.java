/*
 * Cache-file names come from MD5Util.getMd5New applied to the whole image URI, so equal URIs share
 * one cache file.
 */
package com.lanvanor.hidefilelibrary.media;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Disk-cache file names of the library's ImageLoader: the MD5 hex of the image URI, so that no
 * cached file name shows the path of a hidden file.
 */
public class DefaultNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String imageUri) {
        return com.lanvanor.hidefilelibrary.promotion.MD5Util.getMd5New(imageUri);
    }
}
