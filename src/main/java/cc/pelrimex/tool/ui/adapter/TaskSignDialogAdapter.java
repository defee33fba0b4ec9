/*
 * Binds each sign-in reward entry into a dialog cell: the day label and coin amount, a look chosen
 * by completion state, a special icon slot for the seventh position, and a highlight for the entry
 * whose task key matches selectedKey. BaseQuickAdapter calls convert for each bound row.
 * setSelectedKey only stores the key, so the highlight changes the next time each row is bound.
 */
package cc.pelrimex.tool.ui.adapter;

import util.ColorResolver;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.TaskBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import util.StringDecoder;

public class TaskSignDialogAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {

    /**
     * Task key of the entry to highlight, compared with equals against each item's getTaskKey() in
     * convert.
     */
    public String selectedKey;

    public TaskSignDialogAdapter() {
        super(R.layout.item_task_sign_dialog);
    }

    @Override
    public void convert(BaseViewHolder helper, TaskBean item) {
        helper.setText(R.id.day_num_tv, item.getExtendData() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        helper.setText(R.id.sign_coin_tv, item.getGiveScore() + StringDecoder.decode(new byte[]{}, new byte[]{}));

        // State 2 dims the whole cell to half alpha with the check icon and grey text. State 0
        // shows the coin icon at full alpha with grey text. Any other value, e.g. 1, shows the
        // check icon with color_EB762C text.
        if (item.getCompleteState() == 2) {
            helper.setAlpha(R.id.sign_layout, 0.5f);
            helper.setBackgroundRes(R.id.sign_icon_iv, R.drawable.sign_correct);
            helper.setTextColor(R.id.day_num_tv,ColorResolver.getColor(R.color.color_9EA0A4));
            helper.setTextColor(R.id.sign_coin_tv, ColorResolver.getColor(R.color.color_9EA0A4));

        }else if(item.getCompleteState() == 0){
            helper.setAlpha(R.id.sign_layout,1f);
            helper.setBackgroundRes(R.id.sign_icon_iv, R.drawable.coin_icon);
            helper.setTextColor(R.id.day_num_tv,ColorResolver.getColor(R.color.color_9EA0A4));
            helper.setTextColor(R.id.sign_coin_tv, ColorResolver.getColor(R.color.color_9EA0A4));
        } else {
            helper.setAlpha(R.id.sign_layout, 1f);
            helper.setBackgroundRes(R.id.sign_icon_iv, R.drawable.sign_correct);
            helper.setTextColor(R.id.day_num_tv, ColorResolver.getColor(R.color.color_EB762C));
            helper.setTextColor(R.id.sign_coin_tv, ColorResolver.getColor(R.color.color_EB762C));
        }

        // Position 6 is the seventh cell in zero-based order, where sign_day7 replaces the icon.
        // Both branches set both views because holders are recycled, and a cell reused from
        // position 6 would otherwise keep the day-seven view.
        if(helper.getLayoutPosition() == 6){
            helper.setVisible(R.id.sign_icon_iv, false);
            helper.setVisible(R.id.sign_day7, true);

        }else{
            helper.setVisible(R.id.sign_icon_iv, true);
            helper.setVisible(R.id.sign_day7, false);
        }

        // Runs after the state branch, so a selected entry's alpha goes back to 1 even when state
        // 2 set it to 0.5. The sign_layout background is set in both branches for the same
        // recycling reason.
        if (item.getTaskKey().equals(selectedKey)) {
            helper.setAlpha(R.id.sign_layout,1f);
            helper.setVisible(R.id.shine_iv,true);
            helper.setBackgroundRes(R.id.sign_layout, R.drawable.shape_faeeb0_8dp);
        }else{
            helper.setVisible(R.id.shine_iv,false);
            helper.setBackgroundRes(R.id.sign_layout, R.drawable.shape_f5f6fa_8dp);
        }
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }
}
