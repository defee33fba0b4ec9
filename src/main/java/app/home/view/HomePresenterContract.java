/*
 * Requests the home screen sends to its presenter: page data by branch, device ad counts read and
 * reported by device ID, clock-in badges, continue-watching history, group user info, ad-reward
 * points and interest tags.
 */
package app.home.view;

import java.util.List;

import app.base.BasePresenter;
import cc.pelrimex.tool.model.bean.queryBean.WatchAdAwardScoreParam;

/**
 * 首页
 */
public interface HomePresenterContract extends BasePresenter {

    void loadHomePage(String branch);

    void getDeviceAdRecordNum(String deviceId);

    /**
     * 打卡角标
     */
    void getClockCornerList();

    void reportDeviceAdRecordNum(String deviceId);

    void loadHomeDialogAd();

    /**
     * 继续观看
     */
    void getHomeHistory();

    void loadGroupUserInfo();

    void watchAdAwardScore(WatchAdAwardScoreParam param);

    /**
     * 绑定选中的兴趣标签
     */
    void bindLike2(List<Integer> ids);
}
