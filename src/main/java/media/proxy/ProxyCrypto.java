/*
 * Static crypto helpers for the proxy: they create a 2048-bit RSA key pair as Base64 strings and
 * derive the hex MD5 token that the proxy puts in its URLs and checks on each request.
 */
package media.proxy;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public abstract class ProxyCrypto {
    /**
     * Lowercase hex lookup table used by buildToken.
     */
    public static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Returns the public and private keys as Base64 of their standard encodings. The DEFAULT flag
     * inserts line breaks, which Base64.decode accepts.
     */
    public static Pair<String/* 公钥字符串 */, String/* 私钥字符串 */> generateRsaKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        //初始化密钥对生成器，密钥大小为2048位
        kpg.initialize(2048, new SecureRandom());
        //生成一个密钥对，保存在keyPair中
        KeyPair keyPair = kpg.generateKeyPair();
        Key publicKey = keyPair.getPublic();                  //得到公钥
        Key privateKey = keyPair.getPrivate();                 //得到私钥
        //得到公钥字符串
        String pubStr = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
        //得到私钥字符串
        String priStr = Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
        return new Pair<>(pubStr, priStr);
    }


    public static String buildToken(Context context, int mediaId, String keyInnerPrivateKeyPart) {
        // The token is deterministic, e.g. package p, id 42 and key K give the MD5 of
        // "cip42Kassistor", so serve can recompute it instead of storing it. getBytes uses the
        // default charset.
        String source = "ci" + context.getPackageName() + mediaId + keyInnerPrivateKeyPart + "assistor";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source.getBytes());
            byte[] md5 = md.digest();
            StringBuilder sb = new StringBuilder(md5.length * 2);
            for (byte b : md5) {
                // Each digest byte becomes two hex characters, high nibble first, e.g. 0x3A gives
                // "3a", so the 16-byte digest yields 32 characters.
                sb.append(HEX_DIGITS[(b & 0xF0) >>> 4]);
                sb.append(HEX_DIGITS[b & 0x0F]);
            }
            return (sb.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
