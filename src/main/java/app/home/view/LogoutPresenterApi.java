/*
 * The presenter request behind the settings screen's logout action.
 */
package app.home.view;

import app.base.BasePresenter;

/**
 * 设置页：退出登录
 */
public interface LogoutPresenterApi extends BasePresenter {

    void exitLogin();
}
