/*
 * Binds the loading screen layout. bind finds the back button, cover image and progress bar among
 * the root's children, in that order, and wraps them together with the root in a LoadingBinding. A
 * missing child makes bind throw NullPointerException naming that child's resource. getRoot
 * returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not looked up by id: bind fills this with the root itself, so container and rootView hold the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  public LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView coverImage, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.coverImage = coverImage;
    this.progressBar = progressBar;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The order of the lookups fixes which id is reported: with both back_iv and progressBar
    // absent, the message names back_iv.
    missingId: {
      id = R.id.back_iv;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root doubles as the container, so this step cannot fail because a view is absent; a
      // root of another class throws ClassCastException here, before the constructor runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new LoadingBinding((ConstraintLayout) rootView, backButton, coverImage, progressBar,
          container);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{
    }, new byte[]{
    }).concat(missingId));
  }
}
