/*
 * Binds search results. Each row gets the Uyghur-name title, a poster, a corner badge that is
 * fitted to its view and shown only when a badge URL exists, and a text tag chosen from the item's
 * content type. When no tag applies, the tag view is hidden.
 */
package cc.pelrimex.tool.ui.adapter;

import app.support.ImageLoader;

import android.text.TextUtils;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HomeModelBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import util.StringDecoder;

public class SearchListAdapter extends BaseQuickAdapter<HomeModelBean.ModelBean, BaseViewHolder> {

    public SearchListAdapter() {
        super(R.layout.item_search_video);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeModelBean.ModelBean item) {
        helper.setText(R.id.search_video_title, item.getUyghurName());
        ImageLoader.loadUrlImage(item.getImgVertical(), item.getWechatImgVertical(), helper.getView(R.id.poster_sv));
        if (TextUtils.isEmpty(item.getCornerImg()) && TextUtils.isEmpty(item.getWechatCornerImg())) {
            helper.setGone(R.id.corner_sv, false);
        } else {
            helper.setGone(R.id.corner_sv, true);
            // This badge is loaded with loadFittedImage, unlike the loadUrlImage calls used for
            // posters.
            ImageLoader.loadFittedImage(item.getCornerImg(), item.getWechatCornerImg(), helper.getView(R.id.corner_sv));
        }
        // The empty default stays when the content type is null or is not 1, 3, 5 or 6.
        String tag = "";
        if (item.getContentType() != null) {
            if (item.getContentType() == 1) {
                tag = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (item.getContentType() == 3) {
                tag = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (item.getContentType() == 5) {
                tag = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (item.getContentType() == 6) {
                tag = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        // The tag view is hidden whenever the chosen tag text is empty, whether it was never set
        // or decoded to nothing.
        if (TextUtils.isEmpty(tag)) {
            helper.setGone(R.id.search_video_tag, false);
        } else {
            helper.setGone(R.id.search_video_tag, true);
            helper.setText(R.id.search_video_tag, tag);
        }
    }
}
