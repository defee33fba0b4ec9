/*
 * Binds the dialog_video_details_retention layout. The inflate overloads create the view tree and
 * pass its root to bind, which finds the close button, the background image and the ranking
 * RecyclerView, in that order. Any child that is not found makes bind throw NullPointerException
 * with that child's resource name, so a successful call yields all three views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class RetentionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView dialogBackground;

  @NonNull
  public final RecyclerView rankingVideoList;

  public RetentionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView dialogBackground, @NonNull RecyclerView rankingVideoList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogBackground = dialogBackground;
    this.rankingVideoList = rankingVideoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static RetentionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetentionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root, which bind needs;
    // attaching is done by hand below. Passing parent still lets the root take layout parameters
    // generated by it.
    View root = inflater.inflate(R.layout.dialog_video_details_retention, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static RetentionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // With close_iv and ranking_video_rv both missing, the first break leaves id at close_iv, so
    // that name is reported.
    missingId: {
      id = R.id.close_iv;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      ImageView dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
        break missingId;
      }

      id = R.id.ranking_video_rv;
      RecyclerView rankingVideoList = ViewBindings.findChildViewById(rootView, id);
      if (rankingVideoList == null) {
        break missingId;
      }

      // The root is cast only after all three children are found.
      return new RetentionDialogBinding((ConstraintLayout) rootView, closeButton, dialogBackground,
          rankingVideoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{
    }, new byte[]{
    }).concat(missingId));
  }
}
