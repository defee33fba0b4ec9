/*
 * Binds an inflated view tree whose ConstraintLayout root holds a single FrameLayout under
 * R.id.history_content. bind finds that child below the root and returns an immutable binding, or
 * throws a NullPointerException naming history_content when it is absent.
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

/**
 * A view binding class holding the history content container.
 *
 * @see HistoryContentBinding#bind(View)
 */
public final class HistoryContentBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Container for the history content.
   */
  @NonNull
  public final FrameLayout historyContent;

  public HistoryContentBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout historyContent) {
    this.root = root;
    this.historyContent = historyContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HistoryContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a break here always means history_content was missing, so the error
      // always names it.
      id = R.id.history_content;
      FrameLayout historyContent = ViewBindings.findChildViewById(rootView, id);
      if (historyContent == null) {
        break missingId;
      }

      // The root cast runs only after the child is found; a non-ConstraintLayout root then throws
      // ClassCastException.
      return new HistoryContentBinding((ConstraintLayout) rootView, historyContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(
            StringDecoder.decode(new byte[] {}, new byte[] {})
                .concat(missingId));
  }
}
