/*
 * View callbacks that show score records and hide the loading indicator.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.UserScoreRecordBean;

public interface ScoreView extends BaseView {
    void showScoreRecord(UserScoreRecordBean bean);

    void hideLoading();

}
