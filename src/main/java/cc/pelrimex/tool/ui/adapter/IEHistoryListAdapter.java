/*
 * Renders wallet records as history rows. Each row has a title built from the record name and a
 * decoded review-status name, the date part of the update time, and a signed, coloured amount. A
 * button is shown for some record types in some review states. Review status and record type are
 * boxed values, and the code checks them for null before comparing.
 */
package cc.pelrimex.tool.ui.adapter;

import android.text.TextUtils;

import util.ColorResolver;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.UserWalletRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import util.StringDecoder;

public class IEHistoryListAdapter extends BaseQuickAdapter<UserWalletRecordBean.UserWalletRecordBeanItem, BaseViewHolder> {

    public IEHistoryListAdapter() {
        super(R.layout.item_history_ie_list);
    }

    @Override
    public void convert(BaseViewHolder helper, UserWalletRecordBean.UserWalletRecordBeanItem item) {
        String recordName = item.getRecordName();
        String statusName="";
        // A null review status is treated as 0, which matches no case and leaves the status name
        // empty; statuses 1 to 7 each pick their own decoded name.
        switch (item.getReviewStatus() == null ? 0 : item.getReviewStatus()) {
            case 1:
                statusName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 2:
                statusName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 3:
                statusName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 4:
                statusName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 5:
                statusName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 6:
                statusName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 7:
                statusName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
        }
        // The title is the record name, or nothing when that is null or empty, followed by decoded
        // text, the status name and more decoded text.
        helper.setText(R.id.tv_title,
                new StringBuilder(TextUtils.isEmpty(recordName)?"":recordName)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(statusName)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .toString());
        // Keeps the text before the first space, so a date followed by a time yields just the
        // date; a value with no space is shown whole.
        helper.setText(R.id.tv_date, item.getUpdateTime().split(" ")[0]);

        // Status 7 shows the bare amount in a neutral colour; otherwise change type 1 gets a
        // decoded prefix in red, and any other type gets a decoded prefix in green.
        if(item.getReviewStatus() != null && item.getReviewStatus() == 7){
            helper.setText(R.id.tv_count, item.getMoney() + "");
            helper.setTextColor(R.id.tv_count, ColorResolver.resolve(R.color.color_333333));
        }else{
            if (item.getChangeType() == 1) {
                helper.setText(R.id.tv_count, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getMoney());
                helper.setTextColor(R.id.tv_count, ColorResolver.resolve(R.color.color_FF3A3A));
            } else {
                helper.setText(R.id.tv_count, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getMoney());
                helper.setTextColor(R.id.tv_count, ColorResolver.resolve(R.color.color_33E786));
            }
        }



        // The button appears only for record types 1, 2, 3 or 6 in review status 2 or 4, and only
        // then is its click registered; otherwise it is set gone so it takes no space.
        if (item.getRecordType() != null && (item.getRecordType() == 1 || item.getRecordType() == 2 || item.getRecordType() == 3 || item.getRecordType() == 6)
                && item.getReviewStatus() != null && (item.getReviewStatus() == 2 || item.getReviewStatus() == 4)) {
            helper.setVisible(R.id.wx_btn, true);
            helper.addOnClickListener(R.id.wx_btn);
        } else {
            helper.setGone(R.id.wx_btn, false);
        }
    }
}
