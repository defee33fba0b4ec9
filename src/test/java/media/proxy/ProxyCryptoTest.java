/*
 * Checks ProxyCrypto.buildToken against an MD5 computed in the test over "ci", the package name,
 * the number and the key, joined in that order.
 */
package media.proxy;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class ProxyCryptoTest {

    @Test
    public void tokenIsTheLowercaseMd5OfPackageIdAndKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String source = "ci" + context.getPackageName() + 7 + "K" + "assistor";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(source.getBytes());
        // %032x zero-pads the positive BigInteger, so digests with leading zero bytes still give
        // 32 hex digits.
        String expected = String.format("%032x", new BigInteger(1, md5));
        assertEquals(expected, ProxyCrypto.buildToken(context, 7, "K"));
    }
}
