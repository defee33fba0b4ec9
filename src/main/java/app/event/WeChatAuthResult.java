package app.event;

/** Posted with the result of a WeChat authorization; code is the auth code on success. */
public class WeChatAuthResult {
    public final boolean isSuccess;
    public final String code;

    public WeChatAuthResult(boolean isSuccess, String code) {
        this.isSuccess = isSuccess;
        this.code = code;
    }
}
