/*
 * Fills item_home_list rows from plain strings and only makes the episode label visible; the
 * string itself is never displayed.
 */
package cc.pelrimex.tool.ui.adapter;

import cc.pelrimex.tool.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeVideoListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeVideoListAdapter() {
        super(R.layout.item_home_list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setVisible(R.id.episode_tv,true);
    }
}
