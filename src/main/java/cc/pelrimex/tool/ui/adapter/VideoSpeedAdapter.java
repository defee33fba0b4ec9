/*
 * Lists playback-speed labels and gives the one equal to currentSpeed a gradient background, with
 * the others set transparent. Each label is parsed as a float after removing a decoded marker
 * string, so a label that is not numeric once that text is removed makes parseFloat throw
 * NumberFormatException. setCurrentSpeed only stores the value, and rows change on their next
 * bind.
 */
package cc.pelrimex.tool.ui.adapter;

import cc.pelrimex.tool.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import util.StringDecoder;

public class VideoSpeedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public float currentSpeed;

    public VideoSpeedAdapter() {
        super(R.layout.item_speed);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.speed_tv, item.toString());
        if (Float.parseFloat(item.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "")) == currentSpeed) {
            helper.setBackgroundRes(R.id.speed_tv, R.drawable.shape_7cb9e7_to_36e68a_5dp);
        } else {
            helper.setBackgroundRes(R.id.speed_tv, R.color.transparent);
        }
    }

    public void setCurrentSpeed(Float currentSpeed) {
        this.currentSpeed = currentSpeed;
    }
}
