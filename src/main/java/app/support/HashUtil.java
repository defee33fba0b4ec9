/*
 * Produces lowercase hex digests with MessageDigest, using an algorithm name taken from
 * StringDecoder; hashShort keeps only the middle sixteen characters.
 */
package app.support;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.StringDecoder;

public abstract class HashUtil {

    /**
     * 获取16位的摘要字符串
     */
    public static String hashShort(String source) {
        String temp = hash(source);
        // Keeps characters 8 through 23, which needs a hex string at least 24 characters long; a
        // null hash stays null.
        return temp == null ? null : temp.substring(8,24);
    }

    /**
     * 获取十六进制的摘要字符串
     */
    public static String hash(String source) {
        String digestString = null;
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getBytes uses the platform default charset.
            byte[] nativeBytes = md.digest(source.getBytes());
            StringBuffer digestBuffer = new StringBuffer();
            for (int i = 0; i < nativeBytes.length; i++) {
                // Masking maps a signed byte to 0..255 and small values get a leading zero: -1
                // gives "ff", and 10 gives "0a".
                int m = nativeBytes[i] & 0xFF;
                if (m < 0x10) {
                    digestBuffer.append(0);
                }
                digestBuffer.append(Integer.toHexString(m));
            }
            digestString = digestBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digestString;
    }
}
