// Stand-in for Aliyun OSS Android SDK's ClientException: the request failed on the client side
// (file unreadable, network unreachable, ...).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
