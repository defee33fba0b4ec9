/*
 * Renders selectable filter tags for video conditions. At most one tag is highlighted, the one
 * whose condition value equals selectedValue. setSelectedValue updates that value and redraws
 * every tag, so the old highlight is cleared and the new one applied.
 */
package cc.pelrimex.tool.ui.adapter;

import android.text.TextUtils;

import util.ColorResolver;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.VideoConditionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import util.StringDecoder;

public class MovieTagAdapter extends BaseQuickAdapter<VideoConditionBean.Condition, BaseViewHolder> {

    public String selectedValue;

    public MovieTagAdapter() {
        super(R.layout.item_movie_tag);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoConditionBean.Condition item) {
        // The tag text is a decoded prefix followed by the condition's Uyghur name.
        helper.setText(R.id.movie_tag_tv, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getUyghurName());
        // TextUtils.equals allows null on either side, so a null selectedValue highlights only
        // conditions whose value is also null.
        if (TextUtils.equals(selectedValue, item.getConditionValue())) {
            // The green pill background goes with white text, and an unselected tag gets a light
            // pill with grey text; both branches set both properties so that recycled views are
            // fully reset.
            helper.setBackgroundRes(R.id.movie_tag_tv, R.drawable.shape_33e786_50dp);
            helper.setTextColor(R.id.movie_tag_tv, ColorResolver.getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.movie_tag_tv, R.drawable.shape_efeff0_50dp);
            helper.setTextColor(R.id.movie_tag_tv, ColorResolver.getColor(R.color.color_7D7D7D));
        }
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }
}
