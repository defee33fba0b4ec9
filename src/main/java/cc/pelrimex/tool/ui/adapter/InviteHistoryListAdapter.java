/*
 * Reuses the wallet history row layout for invite records. Each row shows the same decoded title
 * and hides the date field. The count field shows the date part of the update time, the text
 * before the first space, in a neutral colour.
 */
package cc.pelrimex.tool.ui.adapter;

import util.ColorResolver;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.UserInviteRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import util.StringDecoder;

public class InviteHistoryListAdapter extends BaseQuickAdapter<UserInviteRecordBean.UserInviteRecordBeanItem, BaseViewHolder> {

    public InviteHistoryListAdapter() {
        super(R.layout.item_history_ie_list);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInviteRecordBean.UserInviteRecordBeanItem item) {
        helper.setText(R.id.tv_title,StringDecoder.decode(new byte[]{}, new byte[]{}));
        helper.setGone(R.id.tv_date,false);
        helper.setText(R.id.tv_count, item.getUpdateTime().split(" ")[0]);
        helper.setTextColor(R.id.tv_count, ColorResolver.resolve(R.color.color_333333));
    }
}
