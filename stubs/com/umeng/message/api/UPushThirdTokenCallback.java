// Stand-in for the Umeng push SDK's vendor-channel token callback. The stand-in never calls it.
package com.umeng.message.api;

public interface UPushThirdTokenCallback {
    void onToken(String type, String token);
}
