package util;

import android.util.Base64;

/** Text form of binary data (Base64, one line), as the app's ciphers read and write it. */
public final class TextCodec {

    private TextCodec() {
    }

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
