/*
 * Tells whether the code is running on Windows by checking whether the platform file separator is
 * a backslash.
 */
package com.lanvanor.hidefilelibrary.media;

import java.io.File;

/**
 * 文件分隔符
 */
public class FileSeparators {
    /**
     * <p>
     * System separator character.
     * </p>
     */
    private static final char SEPARATOR_CHAR = File.separatorChar;
    /**
     * <p>
     * 判断为window系统
     * </p>
     * 否则为linux系统
     */
    static public boolean isWindows() {
        return SEPARATOR_CHAR == '\\';
    }
}
