/*
 * View callbacks for an ad detail page: show the loaded ad, or close the page on failure.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.AdInfoBean;

public interface AdDetailView extends BaseView {
    void showAdDetail(AdInfoBean data);

    /**
     * 广告信息加载失败：关闭页面
     */
    void onBack();
}
