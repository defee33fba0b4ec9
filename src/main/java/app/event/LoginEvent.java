package app.event;

import cc.pelrimex.tool.model.bean.LoginBean;

/** Posted after a login succeeded, with the login result. */
public class LoginEvent {
    public final LoginBean data;

    public LoginEvent(LoginBean data) {
        this.data = data;
    }
}
