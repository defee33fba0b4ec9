/*
 * Lists the chapters of an interactive video. The chapter whose id equals selectedChapterId gets
 * an underline, green text and a green lock icon, and all others get white text and a white icon.
 * setSelectedChapterId changes the selection and redraws every row. The lock icon is hidden for
 * chapters that cost 0 points or are already bought.
 */
package cc.pelrimex.tool.ui.adapter;

import android.view.View;

import util.ColorResolver;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.InteractionVideoSeriseBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InteractionVideoChapterAdapter extends BaseQuickAdapter<InteractionVideoSeriseBean.Chapter, BaseViewHolder> {

    /**
     * Matched against each chapter's game-interact chapter id rather than its position, so the
     * highlight stays with the chapter if the list order changes.
     */
    public int selectedChapterId = 0;

    public InteractionVideoChapterAdapter() {
        super(R.layout.item_interaction_video_chapter);
    }

    @Override
    public void convert(BaseViewHolder helper, InteractionVideoSeriseBean.Chapter item) {
        helper.setText(R.id.chapter_name_tv, item.getUyghurName());

        if (item.getGameInteractChapterId() == selectedChapterId) {
            helper.setVisible(R.id.line, true);
            helper.setTextColor(R.id.chapter_name_tv, ColorResolver.resolve(R.color.color_51B049));
            helper.setImageDrawable(R.id.chapter_lock, mContext.getDrawable(R.drawable.lock_icon_green));
        } else {
            helper.setVisible(R.id.line, false);
            helper.setTextColor(R.id.chapter_name_tv, ColorResolver.resolve(R.color.white));
            helper.setImageDrawable(R.id.chapter_lock, mContext.getDrawable(R.drawable.lock_icon_white));
        }

        View chapterLock = helper.getView(R.id.chapter_lock);
        // Visibility is set after the drawable, so a free or bought chapter hides the lock
        // whichever colour was chosen.
        if (item.getScore() == 0 || item.isBuy() == 1) {
            chapterLock.setVisibility(View.GONE);
        } else {
            chapterLock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlights the chapter with the given id and refreshes the list.
     *
     * @param selectedId id of the highlighted chapter
     */
    public void setSelectedChapterId(int selectedId) {
        this.selectedChapterId = selectedId;
        notifyDataSetChanged();
    }
}
