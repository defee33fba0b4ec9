/*
 * Renders a book's chapter list and picks the language of each chapter name. One row is
 * highlighted by its position, and a lock icon shows on chapters whose unlock status is 0. The
 * highlighted row is held in selectedPosition, and setSelectedPosition redraws every row so the
 * old highlight is cleared. enableNameOverride switches naming from AppConfig.useUyghurName to
 * AppState.chineseMode.
 */
package cc.pelrimex.tool.ui.adapter;

import app.support.AppState;
import support.AppConfig;

import util.ColorResolver;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.BookChapterInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChapterListAdapter extends BaseQuickAdapter<BookChapterInfoBean.Record, BaseViewHolder> {

    public boolean nameOverride;

    /**
     * Layout position of the highlighted row; it starts at 0, so the first row is highlighted
     * until a caller changes it.
     */
    public int selectedPosition = 0;

    public ChapterListAdapter() {
        super(R.layout.item_chapter_list);
    }

    @Override
    public void convert(BaseViewHolder helper, BookChapterInfoBean.Record item) {
        if (nameOverride) {
            helper.setText(R.id.chapter_name_tv,AppState.chineseMode ? item.getChapterName() : item.getUyghurChapterName());
        } else {
            helper.setText(R.id.chapter_name_tv, AppConfig.useUyghurName ? item.getUyghurChapterName() : item.getChapterName());
        }
        // Compared with the holder's layout position, so the highlight follows the row's position
        // rather than a particular chapter.
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.setTextColor(R.id.chapter_name_tv, ColorResolver.resolve(R.color.color_38E58D));
        } else {
            helper.setTextColor(R.id.chapter_name_tv, ColorResolver.resolve(R.color.color_333333));
        }
        // The lock icon shows only when unlock status is exactly 0; any other value hides it.
        helper.setVisible(R.id.chapter_lock,item.getUnlockStatus() == 0);
    }

    /**
     * Makes chapter names follow the same name setting as novel titles.
     */
    public void enableNameOverride() {
        nameOverride = true;
    }

    /**
     * Highlights the item at the given position and refreshes the list.
     *
     * @param selectedPosition position of the highlighted item
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
