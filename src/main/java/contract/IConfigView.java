/*
 * Callbacks the splash page receives as its config, IP-check and ad requests end.
 */
package contract;

import app.base.BaseView;
import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.CheckIpBean;

/**
 * 启动页
 */
public interface IConfigView extends BaseView {

    /**
     * 配置请求结束（成功或失败）
     */
    void onAllConfigLoaded();

    /**
     * Carries the IP check's result.
     */
    void showIpCheck(CheckIpBean bean);

    /**
     * IP 检查失败，按默认地区继续
     */
    void onConfigLoaded();

    /**
     * Hands over the ad to show, as an AdInfoBean.
     */
    void showAd2(AdInfoBean adInfoBean);

    void showAdEmpty();
}
