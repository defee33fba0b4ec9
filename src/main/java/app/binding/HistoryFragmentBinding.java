/*
 * Binds a history screen layout whose root ConstraintLayout hosts a FrameLayout content container,
 * an included title bar and a top margin view. The root is exposed twice, as root and as layout,
 * and both point to the same ConstraintLayout. bind has no inflate counterpart here.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class HistoryFragmentBinding implements ViewBinding {
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public final ConstraintLayout root;

    /**
     * Same object as root; bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final FrameLayout historyFragmentContent;

    @NonNull
    public final TitleBarBinding titlebarLayout;

    @NonNull
    public final View topMargin;

    public HistoryFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layout, @NonNull FrameLayout historyFragmentContent,
            @NonNull TitleBarBinding titlebarLayout, @NonNull View topMargin) {
        this.root = rootView;
        this.layout = layout;
        this.historyFragmentContent = historyFragmentContent;
        this.titlebarLayout = titlebarLayout;
        this.topMargin = topMargin;
    }

    @NonNull
    public static HistoryFragmentBinding bind(@NonNull View rootView) {
        // Casting before the lookups means a root of the wrong type fails with ClassCastException
        // before any child is searched.
        ConstraintLayout layout1 = (ConstraintLayout) rootView;

        int id;
        missingId: {
            id = R.id.history_fragment_content;
            FrameLayout historyFragmentContent = ViewBindings.findChildViewById(rootView, id);
            if (historyFragmentContent == null) {
                break missingId;
            }

            id = R.id.titlebar_layout;
            View titlebarLayout = ViewBindings.findChildViewById(rootView, id);
            if (titlebarLayout == null) {
                break missingId;
            }
            // The nested title bar binding is created before top_margin is checked, so its own
            // errors take precedence over a missing top margin.
            TitleBarBinding binding_titlebarLayout = TitleBarBinding.bind(titlebarLayout);

            id = R.id.top_margin;
            View topMargin = ViewBindings.findChildViewById(rootView, id);
            if (topMargin == null) {
                break missingId;
            }

            return new HistoryFragmentBinding(layout1, layout1, historyFragmentContent,
                    binding_titlebarLayout, topMargin);
        }
        // The message names the first missing id in lookup order: history_fragment_content, then
        // titlebar_layout, then top_margin.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
    }
}
