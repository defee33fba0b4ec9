/*
 * Presenter contract for loading the current user's info and logging out, on top of BasePresenter.
 */
package app.home.view;

import app.base.BasePresenter;

public interface AccountPresenter extends BasePresenter {
    /**
     * 获取用户信息
     */
    void getUserInfo();
    void exitLogin();
}
