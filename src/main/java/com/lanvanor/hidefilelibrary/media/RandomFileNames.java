/*
 * Builds file names ending in ".bin" by appending a random six-digit number to either a given name
 * or a timestamp.
 */
package com.lanvanor.hidefilelibrary.media;

import java.util.Random;

public class RandomFileNames {

    /**
     * 生成6位随机数，做文件名后缀
     */
    public static String appendRandomSuffix(String name) {
        return name +randomSixDigitNumber() + ".bin";
    }

    public static String makeRandomName(long timeStamp) {
        return "" + timeStamp + randomSixDigitNumber() + ".bin";
    }

    private static int randomSixDigitNumber() {
        // nextInt(90000) gives 0 to 89999, so the number runs from 100000 to 189999 and always has
        // six digits. Repeats are possible.
        return new Random().nextInt(90000) + 100000;
    }
}
