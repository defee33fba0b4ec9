/*
 * View callback that renders a message list from a MessageListBean.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.MessageListBean;

public interface MessageView extends BaseView {
    void showMessageList(MessageListBean bean);

}
