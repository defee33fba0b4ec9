/*
 * Shows a grid of movie posters. Each card has the Uyghur name as its title, a vertical poster
 * loaded from one of two URLs, and an optional corner badge that is shown only when a badge URL
 * exists.
 */
package cc.pelrimex.tool.ui.adapter;

import app.support.ImageLoader;

import android.text.TextUtils;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HomeModelBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MovieListAdapter extends BaseQuickAdapter<HomeModelBean.ModelBean, BaseViewHolder> {

    public MovieListAdapter() {
        super(R.layout.item_movie_list);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeModelBean.ModelBean item) {
        // The Uyghur name is used as is, with no fallback to another name.
        helper.setText(R.id.movie_list_title, item.getUyghurName());
        ImageLoader.loadUrlImage(item.getImgVertical(), item.getWechatImgVertical(), helper.getView(R.id.poster_sv));
        // The badge is hidden with setGone(..., false) only when both corner URLs are empty; if
        // either URL is present, the view is shown and the image loaded.
        if (TextUtils.isEmpty(item.getCornerImg()) && TextUtils.isEmpty(item.getWechatCornerImg())) {
            helper.setGone(R.id.corner_sv, false);
        } else {
            helper.setGone(R.id.corner_sv, true);
            ImageLoader.loadUrlImage(item.getCornerImg(), item.getWechatCornerImg(), helper.getView(R.id.corner_sv));
        }
    }
}
