/*
 * View callbacks that show the user info bean, show the user center with no data, and hide the
 * loading indicator.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.UserInfoBean;

public interface UserInfoView extends BaseView {
    /**
     * 展示用户信息
     *
     * @param bean
     */
    void showUserInfo(UserInfoBean bean);
    /**
     * 展示用户信息
     */
    void showUserCenter();
    /**
     * 隐藏加载状态
     */
    void hideLoading();

}
