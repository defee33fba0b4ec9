/*
 * Callbacks for the points-for-video exchange screen: the exchange list (null on failure), the
 * success or failure of one exchange, and the user info refreshed afterwards.
 */
package app.home.view;

import app.base.BaseView;
import cc.pelrimex.tool.model.bean.ExchangeFinishBean;
import cc.pelrimex.tool.model.bean.ExchangeListBean;
import cc.pelrimex.tool.model.bean.UserInfoBean;

/**
 * 积分兑换影片页
 */
public interface ExchangeVideoView extends BaseView {

    /**
     * 可兑换列表，加载失败时为 null
     */
    void showExchangeList(ExchangeListBean data);

    void onExchangeSuccess(ExchangeFinishBean exchangeFinishBean);

    void onExchangeFail();

    /**
     * 兑换后刷新的用户信息
     */
    void onUserInfo(UserInfoBean userInfoBean);
}
