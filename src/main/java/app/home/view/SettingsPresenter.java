/*
 * Presenter contract with a single call that loads customer service link info.
 */
package app.home.view;

import app.base.BasePresenter;

public interface SettingsPresenter extends BasePresenter {
    /**
     * 获取客服链接信息
     */
    void loadCustomerService();
}
