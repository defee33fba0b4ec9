/*
 * Lists a user's score changes. Each row shows a decoded-prefix remark, the date part of the
 * creation time, and the score amount, coloured by whether the change type is 1 or another value.
 */
package cc.pelrimex.tool.ui.adapter;

import util.ColorResolver;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.UserScoreRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import util.StringDecoder;

public class ScoreHistoryListAdapter extends BaseQuickAdapter<UserScoreRecordBean.UserScoreRecordBeanItem, BaseViewHolder> {
    public ScoreHistoryListAdapter() {
        super(R.layout.item_history_ie_list);
    }

    @Override
    public void convert(BaseViewHolder helper, UserScoreRecordBean.UserScoreRecordBeanItem item) {
        helper.setText(R.id.tv_title, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getUyghurRemark());
        // Only the text before the first space is kept; "a b" becomes "a".
        helper.setText(R.id.tv_date, item.getCreateTime().split(" ")[0]);
        // The null check comes first because the change type is boxed and would throw when
        // compared as an int. With a null type, the count view is not touched.
        if (item.getChangeType() != null) {
            // Type 1 shows the score in red, and any other non-null type shows it in green, each
            // with its own decoded prefix.
            if (item.getChangeType() == 1) {
                helper.setText(R.id.tv_count, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getScore());
                helper.setTextColor(R.id.tv_count, ColorResolver.getColor(R.color.color_FF3A3A));
            } else {
                helper.setText(R.id.tv_count, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getScore());
                helper.setTextColor(R.id.tv_count, ColorResolver.getColor(R.color.color_33E786));
            }
        }
    }
}
