/*
 * Lists season or section titles as tabs with one selected title. The selected tab is drawn in
 * green with an underline. The other tabs take dark or white text according to darkText, which
 * setSelection sets together with the selection and then redraws every row.
 */
package cc.pelrimex.tool.ui.adapter;

import android.text.TextUtils;

import util.ColorResolver;

import cc.pelrimex.tool.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LongVideoSeriseTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public String selectedTitle;
    public boolean darkText;

    public LongVideoSeriseTitleAdapter() {
        super(R.layout.item_serise_title);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.serise_title_tv, item);
        // TextUtils.equals treats two nulls as equal, so with no selection a null title item would
        // be highlighted.
        if (TextUtils.equals(item, selectedTitle)) {
            helper.setTextColor(R.id.serise_title_tv, ColorResolver.getColor(R.color.color_38E58D));
            helper.setVisible(R.id.line, true);
        } else {
            if (darkText) {
                helper.setTextColor(R.id.serise_title_tv, ColorResolver.getColor(R.color.color_181818));
            } else {
                helper.setTextColor(R.id.serise_title_tv, ColorResolver.getColor(R.color.white));
            }
            helper.setVisible(R.id.line, false);
        }
    }

    /**
     * Setting both values in one call before a single full refresh keeps the highlight and the
     * text colour in step.
     */
    public void setSelection(String title, boolean darkText) {
        this.selectedTitle = title;
        this.darkText = darkText;
        notifyDataSetChanged();
    }
}
