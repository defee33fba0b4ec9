// Stand-in for the Kuaishou auth SDK's login request. The stand-in keeps only the state, which it
// hands back in the failure answer.
package com.kwai.auth.login.kwailogin;

public class KwaiAuthRequest {
    private final String state;

    private KwaiAuthRequest(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public static class Builder {
        private String state;

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setRequiredScopes(String scopes) {
            return this;
        }

        public Builder setAuthMode(String authMode) {
            return this;
        }

        public Builder setLoginType(int loginType) {
            return this;
        }

        public Builder setPlatformArray(String[] platforms) {
            return this;
        }

        public KwaiAuthRequest build() {
            return new KwaiAuthRequest(state);
        }
    }
}
