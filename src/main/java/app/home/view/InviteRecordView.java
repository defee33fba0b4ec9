/*
 * View callbacks that show invite records and hide the loading indicator.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.UserInviteRecordBean;

public interface InviteRecordView extends BaseView {
    void showInviteRecords(UserInviteRecordBean bean);

    void hideLoading();

}
