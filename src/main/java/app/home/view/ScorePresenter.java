package app.home.view;

import app.base.BasePresenter;

/**
 * pageNum and pageSize are both ints, so swapping them at a call site still compiles.
 */
public interface ScorePresenter extends BasePresenter {
    /**
     * 查询积分记录
     * @param pageNum
     * @param pageSize
     */
    void getUserScoreRecordList(int pageNum, int pageSize);

}
