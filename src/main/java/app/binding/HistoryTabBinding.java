/*
 * Binds a tabbed history layout: a RadioGroup with two radio buttons, a ViewPager2 for the pages,
 * an included title bar and a top margin view. bind casts the root once, then resolves six ids in
 * a fixed order, wrapping the title bar in TitleBarBinding. It returns a binding only when all six
 * are present. The root ConstraintLayout appears as both root and layout, and nothing here links
 * the radio group to the pager.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class HistoryTabBinding implements ViewBinding {
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public final ConstraintLayout root;

    /**
     * Identical reference to root, since bind passes layout1 twice.
     */
    @NonNull
    public final ConstraintLayout layout;

    /**
     * The radio buttons and tabRg are bound separately, so each button can be reached directly
     * without going through the group.
     */
    @NonNull
    public final RadioButton historyNovelRb;

    @NonNull
    public final RadioButton historyVideoRb;

    @NonNull
    public final ViewPager2 historyVp;

    @NonNull
    public final RadioGroup tabRg;

    @NonNull
    public final TitleBarBinding titlebarLayout;

    @NonNull
    public final View topMargin;

    public HistoryTabBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layout, @NonNull RadioButton historyNovelRb,
            @NonNull RadioButton historyVideoRb, @NonNull ViewPager2 historyVp,
            @NonNull RadioGroup tabRg, @NonNull TitleBarBinding titlebarLayout,
            @NonNull View topMargin) {
        this.root = rootView;
        this.layout = layout;
        this.historyNovelRb = historyNovelRb;
        this.historyVideoRb = historyVideoRb;
        this.historyVp = historyVp;
        this.tabRg = tabRg;
        this.titlebarLayout = titlebarLayout;
        this.topMargin = topMargin;
    }

    @NonNull
    public static HistoryTabBinding bind(@NonNull View rootView) {
        // The cast happens outside the labelled block, so a root that is not a ConstraintLayout
        // throws ClassCastException before any lookup.
        ConstraintLayout layout1 = (ConstraintLayout) rootView;

        int id;
        // Lookup order decides which id is reported: history_novel_rb, history_video_rb,
        // history_vp, tab_rg, titlebar_layout, top_margin. The first null breaks out with id still
        // set to it.
        missingId: {
            id = R.id.history_novel_rb;
            RadioButton historyNovelRb = ViewBindings.findChildViewById(rootView, id);
            if (historyNovelRb == null) {
                break missingId;
            }

            id = R.id.history_video_rb;
            RadioButton historyVideoRb = ViewBindings.findChildViewById(rootView, id);
            if (historyVideoRb == null) {
                break missingId;
            }

            id = R.id.history_vp;
            ViewPager2 historyVp = ViewBindings.findChildViewById(rootView, id);
            if (historyVp == null) {
                break missingId;
            }

            id = R.id.tab_rg;
            RadioGroup tabRg = ViewBindings.findChildViewById(rootView, id);
            if (tabRg == null) {
                break missingId;
            }

            id = R.id.titlebar_layout;
            View titlebarLayout = ViewBindings.findChildViewById(rootView, id);
            if (titlebarLayout == null) {
                break missingId;
            }
            TitleBarBinding binding_titlebarLayout = TitleBarBinding.bind(titlebarLayout);

            id = R.id.top_margin;
            View topMargin = ViewBindings.findChildViewById(rootView, id);
            if (topMargin == null) {
                break missingId;
            }

            return new HistoryTabBinding(layout1, layout1, historyNovelRb, historyVideoRb,
                    historyVp, tabRg, binding_titlebarLayout, topMargin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName maps the stored id back to its full resource name for the message.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
    }
}
