/*
 * Binds watch-history entries into rows showing the title, poster, an optional corner badge, the
 * last-watched episode and an episode-count line. Text and format strings are chosen by
 * AppState.chineseMode. Rows with resourceType 2 hide the episode-count view, and all others show
 * it.
 */
package cc.pelrimex.tool.ui.adapter;

import app.support.AppState;
import support.AppConfig;
import app.support.ImageLoader;

import android.text.TextUtils;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HistoryVideoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import util.StringDecoder;

public class VideoHistoryListAdapter extends BaseQuickAdapter<HistoryVideoBean.History, BaseViewHolder> {

    public VideoHistoryListAdapter() {
        super(R.layout.item_history_book_list);
    }

    @Override
    public void convert(BaseViewHolder helper, HistoryVideoBean.History item) {
        // Hidden here and decided again further down, so only the resourceType check sets its
        // final visibility.
        helper.setVisible(R.id.episode_tv, false);
        helper.setText(R.id.title_tv, AppState.chineseMode ? item.getName() : item.getUyghurName());
        ImageLoader.loadUrlImage(item.getTinyImg(), item.getWechatTinyImg(), helper.getView(R.id.poster_iv));
        // setGone with true makes corner_sv visible, and it is shown only for a non-empty corner
        // URL. The badge is loaded with no alternate URL.
        if (!TextUtils.isEmpty(item.getCornerImg())) {
            //角标展示
            helper.setGone(R.id.corner_sv, true);
            ImageLoader.loadUrlImage(item.getCornerImg(), "", helper.getView(R.id.corner_sv));
        } else {
            helper.setGone(R.id.corner_sv, false);
        }

        if (AppState.chineseMode) {
            helper.setText(R.id.chapter_num_tv, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getWatchedIndex()));
        } else {
            helper.setText(R.id.chapter_num_tv, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getWatchedIndex()));
        }

        if (item.getResourceType() == 2) {
            helper.setVisible(R.id.episode_tv, false);
        } else {
            helper.setVisible(R.id.episode_tv, true);
        }
        // When the renewed count reaches or passes the total, only the total is formatted.
        // Otherwise both counts are joined around a decoded separator, renewed first in Chinese
        // mode and total first otherwise. For example, 12 renewed of 40 gives 12, separator, 40
        // versus 40, separator, 12. The joined text is then placed in a language-specific format.
        if (item.getRenewSubsets() >= item.getTotal()) {
            if (AppState.chineseMode) {
                helper.setText(R.id.episode_tv, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getTotal()));
            } else {
                helper.setText(R.id.episode_tv, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getTotal()));
            }
        } else {
            String episodeText;
            if (AppState.chineseMode) {
                episodeText = item.getRenewSubsets() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getTotal();
            } else {
                episodeText = item.getTotal() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getRenewSubsets();
            }
            if (AppState.chineseMode) {
                helper.setText(R.id.episode_tv, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), episodeText));
            } else {
                helper.setText(R.id.episode_tv, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), episodeText));
            }

        }
    }
}
