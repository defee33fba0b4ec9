/*
 * View callbacks for ad display: an empty result, the ad data, an IP check result, and the
 * rewarded ad being closed.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.CheckIpBean;

public interface AdView extends BaseView {
    void showAdEmpty();

    /**
     * 领取完激励广告奖励
     */
    void onAdClosed();

    void showAd2(AdInfoBean data);

    void showIpCheck(CheckIpBean data);
}
