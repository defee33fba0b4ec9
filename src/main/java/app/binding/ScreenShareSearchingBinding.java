/*
 * Binds an inflated view tree whose LinearLayout root holds a ProgressBar and a divider view. bind
 * looks up pb_screen_share_searching and then view_divider, returning an immutable binding when
 * both exist and throwing a NullPointerException naming the first missing id otherwise.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

/**
 * A view binding class holding the screen share searching progress and a divider.
 *
 * @see ScreenShareSearchingBinding#bind(View)
 */
public final class ScreenShareSearchingBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Loading progress.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Split line view.
   */
  @NonNull
  public final View viewDivider;

  public ScreenShareSearchingBinding(@NonNull LinearLayout root,
      @NonNull ProgressBar progressBar, @NonNull View viewDivider) {
    this.root = root;
    this.progressBar = progressBar;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScreenShareSearchingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is named progressBar but bound from R.id.pb_screen_share_searching; a missing
      // bar stops bind before the divider is searched.
      id = R.id.pb_screen_share_searching;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Unlike the other bindings here, the root is cast to LinearLayout, so a ConstraintLayout
      // root would throw ClassCastException.
      return new ScreenShareSearchingBinding((LinearLayout) rootView, progressBar, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(
            StringDecoder.decode(new byte[] {}, new byte[] {})
                .concat(missingId));
  }
}
