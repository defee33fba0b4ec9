/*
 * View callbacks that show a user profile from a UserInfoBean and hide the loading indicator.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.UserInfoBean;

public interface UserProfileView extends BaseView {
    /**
     * 展示用户信息
     *
     * @param bean
     */
    void showUserProfile(UserInfoBean bean);
    /**
     * 隐藏加载状态
     */
    void hideLoading();

}
