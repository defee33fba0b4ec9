package app.home.view;

import app.base.BasePresenter;

/**
 * 积分兑换影片
 */
public interface IExchangeVideoPresenter extends BasePresenter {

    /**
     * 获取积分可兑换列表
     */
    void getScoreExchangeList2(int pageNo);

    /**
     * 积分兑换
     */
    void finishScoreExchange2(int targetId, int integral);
}
