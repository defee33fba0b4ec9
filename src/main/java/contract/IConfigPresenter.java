/*
 * The requests the splash page starts, each a call without arguments.
 */
package contract;

import app.base.BasePresenter;

/**
 * 启动页：配置、IP 检查、开屏广告
 */
public interface IConfigPresenter extends BasePresenter {

    void getAllConfig();

    /**
     * 检查当前 IP（决定语言和地区模式）
     */
    void loadAgreement();

    void loadSplashAd();
}
