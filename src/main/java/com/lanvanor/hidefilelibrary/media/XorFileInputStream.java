/*
 * Input stream over a file that removes an XOR mask from its first 1024 bytes. The byte at offset
 * p, for p below 1024, is XORed with the low eight bits of p; later bytes pass through unchanged.
 * This matches the in-place masking in FileCipher, so a masked file reads back as its original
 * content. position holds the number of bytes read so far and sets each byte's mask.
 */
package com.lanvanor.hidefilelibrary.media;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class XorFileInputStream extends InputStream {
    protected int position = 0;
    private FileInputStream fileInputStream;
    private String filePath;
    private File file;
    int singleReadCount = 0;// 异或1024次单个值，后面不用再异或
    int arrayReadCount = 0;// 异或1024次数组,后面不用再异或

    public XorFileInputStream(String filePath) throws FileNotFoundException {
        this.filePath = filePath;
        file = new File(this.filePath);
        openStream();
    }

    private void openStream() throws FileNotFoundException {
        fileInputStream = new FileInputStream(file);
    }

    @Override
    public int available() throws IOException {
        // The value is passed straight from the file stream; ImageUtils uses it to size a buffer
        // for the whole file.
        return fileInputStream.available();
    }

    // Both read forms count the bytes read in position, so the XOR index is the byte's offset in
    // the file whatever the mix or size of reads; end of file (-1) is returned as it is.
    @Override
    public int read() throws IOException {
        int read = fileInputStream.read();
        if (read != -1) {
            if (position < 1024) {
                // & 0xFF drops the bits of position above eight, so offset 300 is XORed with 44.
                // This also keeps the result in 0 to 255, so it can never be confused with -1.
                read = (read ^ position) & 0xFF;
            }
            position++;
        }
        return read;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        int read = fileInputStream.read(buffer, off, len);
        // The loop stops at the 1024th file byte, even in the middle of a buffer: with position
        // 1000 and 100 bytes read, only the first 24 are XORed. The (byte) cast drops the high
        // bits, as & 0xFF does in read().
        for (int i = 0; i < read && position + i < 1024; i++) {
            buffer[off + i] = (byte) (buffer[off + i] ^ (position + i));
        }
        // A result of -1 at end of file leaves position unchanged.
        if (read > 0) {
            position += read;
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        fileInputStream.close();
    }
}
