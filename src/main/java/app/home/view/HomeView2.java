/*
 * Callbacks the home screen gets from its presenter: page data, or showNetError on failure; ad
 * counts and corner badges (null on failure); the pop-up ad; the continue-watching entry; per-user
 * ad counts; the ad-reward outcome; and whether the page may show once interest tags are bound.
 */
package app.home.view;

import app.base.BaseView;
import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.ClockCornerBean;
import cc.pelrimex.tool.model.bean.DeviceAdRecordNum;
import cc.pelrimex.tool.model.bean.HistoryVideoBean;
import cc.pelrimex.tool.model.bean.HomeBean;
import cc.pelrimex.tool.model.bean.UserAdvCountBean;

/**
 * 首页
 */
public interface HomeView2 extends BaseView {

    void onHomeData(HomeBean response);

    /**
     * 首页数据加载失败
     */
    void showNetError();

    /**
     * 广告记录次数，加载失败时为 null
     */
    void onDeviceAdRecordNum(DeviceAdRecordNum num);

    /**
     * 打卡角标，加载失败时为 null
     */
    void onCornerData(ClockCornerBean bean);

    /**
     * 首页弹窗广告
     */
    void onAdInfo(AdInfoBean adInfo);

    /**
     * 继续观看
     */
    void bindHistory(HistoryVideoBean.History bean);

    void onUserAdvCount(UserAdvCountBean bean);

    /**
     * 看广告得积分的结果
     */
    void showAdToast(boolean success, int type);

    /**
     * 兴趣标签绑定完成，首页可以展示
     */
    void onHomeVisible(boolean visible);
}
