/*
 * Lists series group titles as tabs. The selected title gets color_38E58D text and its line view,
 * and the others get white text with the line hidden. The comparison uses TextUtils.equals, so a
 * null selectedTitle matches only a null item. setSelectedTitle rebinds every tab.
 */
package cc.pelrimex.tool.ui.adapter;

import android.text.TextUtils;

import util.ColorResolver;

import cc.pelrimex.tool.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoSeriseTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public String selectedTitle;

    public VideoSeriseTitleAdapter() {
        super(R.layout.item_serise_title);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.serise_title_tv, item);
        if (TextUtils.equals(item, selectedTitle)) {
            helper.setTextColor(R.id.serise_title_tv, ColorResolver.getColor(R.color.color_38E58D));
            helper.setVisible(R.id.line, true);
        } else {
            helper.setTextColor(R.id.serise_title_tv, ColorResolver.getColor(R.color.white));
            helper.setVisible(R.id.line, false);
        }
    }

    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
        notifyDataSetChanged();
    }
}
