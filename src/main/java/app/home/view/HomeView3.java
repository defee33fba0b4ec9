/*
 * Callbacks for the vertical video home: the video list or a net error, user info, the banner ad
 * through onAdInfo and the interstitial through setAdInfo, and the share config, with
 * hideShareButton when that config fails.
 */
package app.home.view;

import app.base.BaseView;
import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.HomeVideoListBean;
import cc.pelrimex.tool.model.bean.ShareConfigBean;
import cc.pelrimex.tool.model.bean.UserInfoBean;

/**
 * 视频首页（竖屏视频流）
 */
public interface HomeView3 extends BaseView {

    void showHomeCheck(HomeVideoListBean homeVideoListBean);

    void showNetError();

    void onUserInfo(UserInfoBean userInfoBean);

    /**
     * 底部 Banner 广告
     */
    void onAdInfo(AdInfoBean ad);

    /**
     * 插屏广告
     */
    void setAdInfo(AdInfoBean bean);

    void onShareConfig(ShareConfigBean config);

    /**
     * 分享配置加载失败
     */
    void hideShareButton();
}
