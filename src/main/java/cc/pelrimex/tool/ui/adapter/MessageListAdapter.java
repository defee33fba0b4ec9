/*
 * Binds each message record's title, creation time and notice text into one item_msg row.
 */
package cc.pelrimex.tool.ui.adapter;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.MessageListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MessageListAdapter extends BaseQuickAdapter<MessageListBean.Record, BaseViewHolder> {

    public MessageListAdapter() {
        super(R.layout.item_msg);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageListBean.Record item) {
        helper.setText(R.id.msg_title, item.getTitle());
        helper.setText(R.id.msg_time, item.getCreateTime());
        helper.setText(R.id.msg_content, item.getNoticeMsg());
    }
}
