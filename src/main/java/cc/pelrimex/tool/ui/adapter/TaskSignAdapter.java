/*
 * Shows daily sign-in tasks. Each row's text is built from the task's extend data with decoded
 * affixes, and the row looks done or pending according to its completion state.
 */
package cc.pelrimex.tool.ui.adapter;

import app.support.AppState;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.TaskBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import util.StringDecoder;

public class TaskSignAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {

    public TaskSignAdapter() {
        super(R.layout.item_task_sign);
    }

    @Override
    public void convert(BaseViewHolder helper, TaskBean item) {
        // The global prefixSignText flag decides whether a decoded prefix comes before the extend
        // data; a decoded suffix follows it in both cases.
        if (AppState.prefixSignText) {
            helper.setText(R.id.sign_tv, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getExtendData() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            helper.setText(R.id.sign_tv, item.getExtendData() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // State 2 is treated as completed: the row is dimmed to half opacity, the coin is replaced
        // by a check image and the score text is cleared. Any other state shows full opacity and
        // the score to be given.
        if (item.getCompleteState() == 2) {
            helper.setAlpha(R.id.sign_layout, 0.5f);
            helper.setBackgroundRes(R.id.coin_iv, R.drawable.sign_correct);
            helper.setText(R.id.coin_tv, "");
        } else {
            // Opacity is reset to 1 so that a recycled completed row does not stay dimmed.
            helper.setAlpha(R.id.sign_layout, 1f);
            helper.setBackgroundRes(R.id.coin_iv, R.drawable.sign_empty_num);
            helper.setText(R.id.coin_tv, "" + item.getGiveScore());

        }
    }
}
