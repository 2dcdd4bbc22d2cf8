/*
 * Reverses the byte masking of a file in place. Only the first 1024 bytes, or the whole file if it
 * is shorter, are mapped read-write, and the byte at offset i is XORed with the low eight bits of
 * i. Applying the same XOR twice restores the bytes, so the operation undoes itself. Both public
 * methods share this one worker; one of them also logs the path.
 */
package com.lanvanor.hidefilelibrary.media;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class FileCipher {
    private static final String TAG = "\u380e";

    public static boolean decryptFile(String filePathSrc) {
        // 将已经加密过的图片字节解密
        return xorFileInPlace(filePathSrc);
    }

    private static boolean xorFileInPlace(String filePath) {
        boolean isXor = true;
        try {
            File file = new File(filePath);
            RandomAccessFile aFile = new RandomAccessFile(file, "rw");
            long length = aFile.length();
            Logger.logDebug(TAG, "要解密的文件大小：" + file.length());
            int count = 0;
            if (length < 1024) {
                count = (int) length;
            } else {
                count = 1024;
            }

            FileChannel fc1 = aFile.getChannel();
            MappedByteBuffer map = fc1.map(FileChannel.MapMode.READ_WRITE, 0L, count);
            for (int i = 0; i < count; i++) {
                // (byte) i keeps only the low eight bits of i, so offset 300 is XORed with 44.
                byte tmp = (byte) (map.get(i) ^ (byte) i);
                map.put(i, tmp);
            }
            // force writes the mapped changes to the file before the channel and the file are
            // closed.
            map.force(); // 写回文件
            map.clear();
            fc1.close();
            aFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a missing or unwritable file, is reported by returning false.
            isXor = false;
        }
        return isXor;
    }

    public static boolean decryptFileLogged(String filePathSrc) {
        Logger.logInfo(TAG, "解密路径：" + filePathSrc);
        // 将已经加密过的图片字节解密
        return xorFileInPlace(filePathSrc);
    }

}
