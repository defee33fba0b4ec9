/*
 * Binds home-page book records into rows of the item_home_list layout. The episode label is
 * hidden, the title is the novel name or the Uyghur novel name depending on AppState.chineseMode,
 * and the cover loads through ImageLoader with a second URL passed alongside.
 */
package cc.pelrimex.tool.ui.adapter;

import app.support.AppState;
import support.AppConfig;
import app.support.ImageLoader;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HomeBookListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeBookListAdapter extends BaseQuickAdapter<HomeBookListBean.Record, BaseViewHolder> {

    public HomeBookListAdapter() {
        super(R.layout.item_home_list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HomeBookListBean.Record item) {
        baseViewHolder.setVisible(R.id.episode_tv, false);
        baseViewHolder.setText(R.id.title_tv, AppState.chineseMode ? item.getNovelName() : item.getUyghurNovelName());
        ImageLoader.loadUrlImage(item.getCoverImg(), item.getWechatCoverImg(), baseViewHolder.getView(R.id.poster_iv));
    }
}
