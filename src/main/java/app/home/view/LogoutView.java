/*
 * View callback that shows the logout result; it takes no argument.
 */
package app.home.view;

import app.base.BaseView;

public interface LogoutView extends BaseView {
    /**
     * 展示是否成功退出登录
     */
    void showLogoutResult();
}
