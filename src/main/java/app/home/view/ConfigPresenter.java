/*
 * Presenter contract for the app version check, loading all config, and loading the agreement
 * links.
 */
package app.home.view;

import app.base.BasePresenter;

public interface ConfigPresenter extends BasePresenter {
    void checkAppVersion();

    /**
     * 获取配置
     */
    void getAllConfig();

    /**
     * 获取协议链接
     */
    void loadAgreement();
}
