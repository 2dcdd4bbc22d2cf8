/*
 * Offers a string scrambler and two MD5 hex helpers. getEncode appends the current time to a
 * string, Base64-encodes it and swaps fixed character pairs, then repeats both steps on that
 * result. converString does each swap by rebuilding the string from the three substrings around
 * the two positions. getMd5New and md5 both digest a string and print each byte as two lowercase
 * hex digits; they differ in charset and in what they return on empty input or on failure.
 */
package com.lanvanor.hidefilelibrary.promotion;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {


    // swaps the characters at pos1 and pos2 (pos1 < pos2)
    public static String converString(String pwd,int pos1,int pos2){
        char newPwdFlag1 = pwd.charAt(pos1);
        char newPwdFlag2 = pwd.charAt(pos2);
        String newPwd1 = pwd.substring(0,pos1);
        String newPwd2 = pwd.substring(pos1+1,pos2);
        String newPwd3 = pwd.substring(pos2+1,pwd.length());
        return newPwd1+newPwdFlag2+newPwd2+newPwdFlag1+newPwd3;
    }
    // Base64-encodes, then swaps the characters at each pair of 1-based positions
    private static String convertBase64(String pwd1,int... pwdFlagPos){
        // Both getBytes calls use the platform default charset.
        String base64 = Base64.encode(pwd1.getBytes(), 0,pwd1.getBytes().length);
        // Each pass reads two entries, the second through ++i, so pwdFlagPos must hold an even
        // count. Positions are 1-based and become the 0-based indices converString needs; for
        // example, the pair (1,8) swaps indices 0 and 7.
        for(int i =0;i<pwdFlagPos.length;i++){
            base64 = converString(base64,pwdFlagPos[i]-1,pwdFlagPos[++i]-1);
        }
        return base64;

    }

    public static String getEncode(String pwd){

        // The timestamp suffix means two calls with the same pwd give different outputs.
        String pwd1 = pwd +"|"+System.currentTimeMillis();
        pwd1 = convertBase64(pwd1,1,8,3,5,4,13);

        // These positions index into a fresh Base64 encoding of the first pass's output, not into
        // that output itself.
        pwd1 = convertBase64(pwd1,9,12,7,17,18,20);

        return pwd1;
    }

    public static String getMd5New(String url) {
        // Null or empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes without a charset uses the platform default, so non-ASCII input can hash
            // differently here than in md5, which always uses UTF-8.
            byte[] result = md.digest(url.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : result) {
                // Masking turns a signed byte into the range 0..255; for example, byte -1 becomes
                // 255 and prints as "ff".
                int number = b & 0xff;
                String hex = Integer.toHexString(number);
                // A value below 16 gives only one hex digit (10 gives "a"), so the leading "0"
                // keeps every byte at two characters and the whole result at 32.
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String md5(String s) {
        // Because result starts as s, a null input, or a failure inside the try, returns the input
        // unchanged rather than a hash.
        String result = s;
        if (s != null) {

            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(s.getBytes("UTF-8"));
                byte[] sourceByte = digest.digest();
                StringBuffer hexValue = new StringBuffer();

                for (int i = 0; i < sourceByte.length; ++i) {
                    if (Integer.toHexString(sourceByte[i] & 255).length() == 1) {
                        hexValue.append("0").append(Integer.toHexString(sourceByte[i] & 255));
                    } else {
                        hexValue.append(Integer.toHexString(sourceByte[i] & 255));
                    }
                }

                result = hexValue.toString();
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                ;
            }
        }

        return result;
    }
}
