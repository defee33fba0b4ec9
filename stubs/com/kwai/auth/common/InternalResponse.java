// Stand-in for the Kuaishou auth SDK's successful response: the auth code the app sends to its server.
package com.kwai.auth.common;

public class InternalResponse {
    private final String code;

    public InternalResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
