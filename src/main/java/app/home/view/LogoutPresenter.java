/*
 * Presenter contract with a single call that logs the user out.
 */
package app.home.view;

import app.base.BasePresenter;

public interface LogoutPresenter extends BasePresenter {
    /**
     * 退出登录接口
     */
    void exitLogin();
}
