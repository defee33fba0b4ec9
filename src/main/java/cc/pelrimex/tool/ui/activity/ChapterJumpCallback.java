/*
 * Handles the skip choice of the guide dialog that appears when a tap in the catalog reaches past
 * the first locked chapter: it closes the drawer and moves the reader to that locked chapter.
 */
package cc.pelrimex.tool.ui.activity;

import app.dialog.GuideDialog;

public class ChapterJumpCallback implements GuideDialog.OnSkipListener {
    public final BookReadActivity activity;

    public ChapterJumpCallback(BookReadActivity activity) {
        this.activity = activity;
    }

    /**
     * Matches chapter numbers against freeChapterNum and jumps to the first matching index; no
     * match means no jump.
     */
    @Override
    public void onSkip() {
        BookReadActivity.dismissDrawerFromListener(activity);
        if (BookReadActivity.getChapterAdapter(activity).getData() != null && BookReadActivity.getChapterAdapter(activity).getData().size() > 0) {
            for (int i = 0; i < BookReadActivity.getChapterAdapter(activity).getData().size(); i++) {
                if (BookReadActivity.getChapterAdapter(activity).getData().get(i).getChapterNum() == BookReadActivity.getFreeChapterNum(activity)) {
                    BookReadActivity.getPageLoader(activity).skipToChapter(i);
                    break;
                }
            }
        }
    }
}
