// Stand-in for Tencent Cloud CI player assistor's CIMediaInfo: one private (encrypted HLS) media
// item. It holds the media key, the play URL set by the app, a fresh RSA key pair (public key sent
// to the server in the play token, Base64 PKCS#8 private key kept to decrypt the HLS key) and a
// free slot (extra) the local proxy uses for the key URI.
package com.tencent.qcloud.ci.player.assistor;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

public class CIMediaInfo {

    private final String media;
    private final String publicKey;
    private final String privateKey;
    private String playUrl;
    public String extra;

    public CIMediaInfo(String media) {
        this.media = media;
        KeyPair pair;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            pair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
        privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT);
    }

    public String getMedia() {
        return media;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /** Media built with a key pair is private: its HLS key is encrypted for this device. */
    public boolean isPrivate() {
        return true;
    }

    /** The remote URL to fetch the playlist from. */
    public String buildUrl() {
        return playUrl;
    }
}
