/*
 * Lists devices found for screen sharing. It hides the divider above the first data row and marks
 * the selected device with a check icon, the main colour and a selected state on its icon view.
 * The row's look follows each DeviceBean's isSelected flag, so the caller sets the flags and
 * refreshes the adapter to change the selection.
 */
package cc.pelrimex.tool.ui.adapter;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.DeviceBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScreenShareDeviceAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public ScreenShareDeviceAdapter(List<DeviceBean> data) {
        super(R.layout.item_screen_share_device_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceBean item) {
        // A null entry leaves the row unbound.
        if (item == null) {
            return;
        }

        // Header rows are subtracted so that the first device row has no divider even when headers
        // exist; with one header, adapter position 1 gives 0.
        if (helper.getAdapterPosition() - getHeaderLayoutCount() == 0) {
            helper.setVisible(R.id.view_divider, false);
        } else {
            helper.setVisible(R.id.view_divider, true);
        }

        // The name is set only when device info exists, so otherwise the recycled row keeps its
        // earlier text.
        if (item.getDeviceInfo() != null) {
            helper.setText(R.id.tv_screen_share_item_device_name, item.getDeviceInfo().getName());
        }
        if (item.isSelected()) {
            // The selected and unselected branches set the same three properties, so a recycled
            // row never keeps the wrong state.
            helper.setVisible(R.id.iv_screen_share_item_selected, true)
                    .setTextColor(R.id.tv_screen_share_item_device_name, mContext.getResources().getColor(R.color.main_color))
                    .getView(R.id.iv_screen_share_item).setSelected(true);

        } else {
            helper.setVisible(R.id.iv_screen_share_item_selected, false)
                    .setTextColor(R.id.tv_screen_share_item_device_name, mContext.getResources().getColor(R.color.color_181818))
                    .getView(R.id.iv_screen_share_item).setSelected(false);
        }
    }
}
