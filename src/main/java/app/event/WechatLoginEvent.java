package app.event;

/** Posted when the WeChat login button is clicked. */
public class WechatLoginEvent {
}
