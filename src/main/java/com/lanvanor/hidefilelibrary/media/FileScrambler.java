/*
 * Scrambles a file in place through a read-write memory map, XORing its first 1024 bytes (or all
 * of a shorter file) with each byte's index modulo 256. XOR with the same key undoes itself, so
 * running either public method twice on a file restores the original bytes. Both entry points
 * return true on success; on any exception they print the trace and return false.
 */
package com.lanvanor.hidefilelibrary.media;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class FileScrambler {
    private static final int HEAD_SIZE = 1024;

    private static boolean xorHeadOfPath(String filePath) {
        try {
            File file = new File(filePath);
            RandomAccessFile raf = new RandomAccessFile(file, "rw");

            long fileSize = raf.length();
            // A 300-byte file maps 300 bytes, while a 5000-byte file maps only the first 1024 and
            // bytes from index 1024 on are never touched. An empty file maps zero bytes and still
            // returns true.
            int headSize = fileSize < HEAD_SIZE ? (int) fileSize : HEAD_SIZE;

            FileChannel fc = raf.getChannel();
            MappedByteBuffer buffer = fc.map(FileChannel.MapMode.READ_WRITE, 0, headSize);

            for (int i = 0; i < headSize; i++) {
                // At index 3 a byte 0x41 becomes 0x42, and index 300 uses key 44; within 1024
                // bytes each key value comes round four times.
                buffer.put(i, (byte) (buffer.get(i) ^ (i % 256)));
            }

            // force writes the changed pages back to the file before the channel and file are
            // closed.
            buffer.force();
            buffer.clear();
            fc.close();
            raf.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean xorHeadOfFile(File file) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");

            long fileSize = raf.length();
            int headSize = fileSize < HEAD_SIZE ? (int) fileSize : HEAD_SIZE;

            FileChannel fc = raf.getChannel();
            MappedByteBuffer buffer = fc.map(FileChannel.MapMode.READ_WRITE, 0, headSize);

            for (int i = 0; i < headSize; i++) {
                buffer.put(i, (byte) (buffer.get(i) ^ (i % 256)));
            }

            buffer.force();
            buffer.clear();
            fc.close();
            raf.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean scramblePath(String filePath) {
        return xorHeadOfPath(filePath);
    }

    public static boolean scrambleFile(File file) {
        return xorHeadOfFile(file);
    }
}
