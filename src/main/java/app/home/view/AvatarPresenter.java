/*
 * Presenter contract with a single call that loads the user's profile.
 */
package app.home.view;

import app.base.BasePresenter;

public interface AvatarPresenter extends BasePresenter {
    /**
     * 获取用户信息
     */
    void loadProfile();
}
