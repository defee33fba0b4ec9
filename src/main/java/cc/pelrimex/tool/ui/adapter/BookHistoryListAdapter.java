/*
 * Binds reading-history records into list rows, one row per HistoryRecordBean.Record. Each row
 * hides the episode label and shows the novel title, picking the novel name or the Uyghur novel
 * name by AppState.chineseMode. The cover loads through ImageLoader from the cover URL, with a
 * second URL passed alongside, and the chapter label comes from formatting the chapter number into
 * a decoded pattern.
 */
package cc.pelrimex.tool.ui.adapter;

import app.support.AppState;
import support.AppConfig;
import app.support.ImageLoader;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HistoryRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import util.StringDecoder;

public class BookHistoryListAdapter extends BaseQuickAdapter<HistoryRecordBean.Record, BaseViewHolder> {

    public BookHistoryListAdapter() {
        super(R.layout.item_history_book_list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HistoryRecordBean.Record item) {
        // The row layout has an episode label that book history rows hide.
        baseViewHolder.setVisible(R.id.episode_tv,false);
        baseViewHolder.setText(R.id.title_tv, AppState.chineseMode ? item.getNovelName() : item.getUyghurNovelName());
        ImageLoader.loadUrlImage(item.getCoverImg(), item.getWechatCoverImg(),baseViewHolder.getView(R.id.poster_iv));
        if (AppConfig.useDefaultChapterFormat) {
            baseViewHolder.setText(R.id.chapter_num_tv,
                    String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),item.getChapterNum()));
        } else {
            baseViewHolder.setText(R.id.chapter_num_tv, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),item.getChapterNum()));
        }
    }
}
