/*
 * Encrypts and decrypts strings with a javax.crypto Cipher. Its transformation and key algorithm
 * come from StringDecoder, and the raw key is the key's UTF-8 bytes. encrypt runs the cipher
 * output through TextCodec.encode, and decrypt runs TextCodec.decode first, so the two reverse
 * each other. A null or empty key falls back to SecretKeys: the primary key in decrypt, and the
 * secondary key in encrypt and encryptDefault.
 */
package app.support;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import util.StringDecoder;
import util.TextCodec;

public abstract class AesCipher {

    public static final String transformation = StringDecoder.decode(new byte[]{}, new byte[]{});

    //解密
    public static String decrypt(String srcData, String key) {
        if (TextUtils.isEmpty(key)) {
            key = SecretKeys.Companion.getPrimaryKey();
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), StringDecoder.decode(new byte[]{}, new byte[]{})));
            return new String(cipher.doFinal(TextCodec.decode(srcData)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, such as a wrong key length or input TextCodec cannot decode, makes
        // decrypt return srcData unchanged.
        return srcData;
    }

    //加密
    public static String encrypt(String srcData, String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                key = SecretKeys.Companion.getSecondaryKey();
            }
            // The length is counted in chars before UTF-8 encoding. A key of any other length
            // prints a message and returns "" without building a cipher.
            if (key.length() != 16) {
                System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return "";
            }
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), StringDecoder.decode(new byte[]{}, new byte[]{}));
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return new String(TextCodec.encode(cipher.doFinal(srcData.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encryptDefault(String source) {
        return encrypt(source, SecretKeys.Companion.getSecondaryKey());
    }
}
