/*
 * Binds an inflated layout made of a ConstraintLayout root, a FrameLayout content area, an
 * included title bar and a spacer view. bind casts the root first, then looks the three children
 * up in order and throws with the resource name of the first one missing. The included title bar
 * view is passed to TitleBarBinding.bind, so that field holds a nested binding rather than the raw
 * view.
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

public final class HistoryFragmentBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Holds the same ConstraintLayout object as root, because bind passes the one cast view for
     * both parameters.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FrameLayout historyContent;

    @NonNull
    public final TitleBarBinding titlebar;

    @NonNull
    public final View topMargin;

    public HistoryFragmentBinding2(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container, @NonNull FrameLayout historyContent, @NonNull TitleBarBinding titlebar, @NonNull View topMargin) {
        this.root = root;
        this.container = container;
        this.historyContent = historyContent;
        this.titlebar = titlebar;
        this.topMargin = topMargin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static HistoryFragmentBinding2 bind(@NonNull View view) {
        // The cast comes before any lookup, so a root that is not a ConstraintLayout fails at once
        // with ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.history_fragment_content;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.titlebar_layout;
            View titlebarView = ViewBindings.findChildViewById(view, id);
            if (titlebarView != null) {
                // The nested binding is created before top_margin is checked, so it is built even
                // when that later lookup fails and the method throws.
                TitleBarBinding titlebar = TitleBarBinding.bind(titlebarView);
                id = R.id.top_margin;
                View topMarginView = ViewBindings.findChildViewById(view, id);
                if (topMarginView != null) {
                    return new HistoryFragmentBinding2(constraintLayout, constraintLayout, frameLayout, titlebar, topMarginView);
                }
            }
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(view.getResources().getResourceName(id)));
    }
}
