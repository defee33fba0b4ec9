package net.keys;

/**
 * Keys of the letter protocol (LetterCodec). publicKey is the server's RSA public key that encrypted letters carry
 * their AES key under. The app's key material (app.support.SecretKeys, from its native library) holds AES and
 * signing keys only, and no such public key is in this repository: it is empty, so RsaCipher gives no encrypted
 * key and an encrypted LetterCodec makes no packet data. Unencrypted letters need no key.
 */
public final class Keys {

    public static final String publicKey = "";

    private Keys() {
    }
}
