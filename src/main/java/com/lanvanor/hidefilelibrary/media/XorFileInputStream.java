package com.lanvanor.hidefilelibrary.media;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class XorFileInputStream extends InputStream {
    protected int position = 0;
    private FileInputStream fileInputStream;
    private String filePath;
    private File file;
    int singleReadCount = 0;// 异或1024次单个值，后面不用再异或
    int arrayReadCount = 0;// 异或1024次数组,后面不用再异或

    public XorFileInputStream(String filePath) {
        this.filePath = filePath;
        file = new File(this.filePath);
        openStream();
    }

    private void openStream() {
        try {
            fileInputStream = new FileInputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int available() throws IOException {
        return (int)file.length();
    }

    @Override
    public int read() throws IOException {
        int read = fileInputStream.read();
        if (singleReadCount < 1024) {
            read = read ^ singleReadCount;
        }
        singleReadCount++;
        return read;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int read = fileInputStream.read(buffer);
        if (arrayReadCount < 1024) {
            if(buffer.length < 1024) {
                for (int i = 0; i < buffer.length; i++) {
                    buffer[i] = (byte) (buffer[i] ^ i);
                }
            } else {
                for (int i=0;i<1024;i++){
                    buffer[i] = (byte) (buffer[i] ^ i);
                }
            }
        }
        arrayReadCount = arrayReadCount + buffer.length;
        return read;
    }
}
