/*
 * Static helpers for cache directories. One deletes a file or a whole directory tree. The other
 * sums the sizes of a directory's direct children and counts those whose names start with seg_.
 */
package com.media.cache.util;

import java.io.File;

public class FileUtils {

    /**
     * 递归删除目录和文件
     */
    public static synchronized void deleteRecursive(File fileOrDirectory) {
        // A missing path returns at once, without trying to delete it.
        if(!fileOrDirectory.exists()){
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            // Children are deleted before their parent because File.delete fails on a non-empty
            // directory.
            for (File child : fileOrDirectory.listFiles()) {
                if (child.isDirectory()) {
                    deleteRecursive(child);
                    child.delete();
                } else {
                    child.delete();
                }
            }
            fileOrDirectory.delete();
        } else {
            fileOrDirectory.delete();
        }
    }


    /**
     * 计算目录大小和其中 seg_ 分片文件数；对单个文件返回其大小和 1
     */
    public static long[] computeSizeAndCount(File rootDir) {
        long size = 0;
        long count = 0;

        long[] result = new long[2];
        if (rootDir.isDirectory()) {
            File[] files = rootDir.listFiles();
            // Only direct children are counted, so a subdirectory adds its own length, not its
            // contents. For seg_0 (100 bytes), seg_1 (50) and index (10), the result is {160, 2}.
            for (File file : files) {
                size = size + file.length();
                if (file.getName().startsWith("seg_")) {
                    count++;
                }
            }
            result[0] = size;
            result[1] = count;
        } else {
            // A plain file gives {length, 1}. A missing path also gives count 1 with size 0.
            result[0] = rootDir.length();
            result[1] = 1;
        }
        return result;
    }
}
