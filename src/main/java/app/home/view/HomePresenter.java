/*
 * Requests for the vertical video home: user info, one page of videos, banner and interstitial
 * ads, and the share config.
 */
package app.home.view;

import app.base.BasePresenter;

/**
 * 视频首页（竖屏视频流）
 */
public interface HomePresenter extends BasePresenter {

    void getUserInfo();

    void loadHomeVideoList(int pageNum, int pageSize);

    /**
     * 底部 Banner 广告
     */
    void loadBannerAd();

    /**
     * 插屏广告
     */
    void loadHomeDialogAd();

    void loadShareConfig();
}
