/*
 * Hashes text to a lowercase hex MD5 digest, as SignUtil.sign uses it.
 */
package com.norredor.mpay.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String string) {
        // Returned unchanged if hashing throws, for example on a null input.
        String resultString = "";
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            resultString = toHex(hash);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }

    public static String toHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Maps a signed byte to 0..255, so -1 becomes 255 and prints ff; values below 16 get a
            // leading zero so each byte gives exactly two digits, 32 in all.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toLowerCase();
    }

}
