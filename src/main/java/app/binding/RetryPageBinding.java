/*
 * Gives typed access to the back icon, retry button and title of a retry layout. bind finds each
 * child by id under an already inflated root, stops at the first absent one with a
 * NullPointerException naming it, and otherwise passes the views and the root, cast to
 * ConstraintLayout, to the field-assigning constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class RetryPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final SongTiTextView_New retryBtn;

  @NonNull
  public final SongTiTextView_New titleTv;

  public RetryPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull SongTiTextView_New retryBtn, @NonNull SongTiTextView_New titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.retryBtn = retryBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryPageBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still set to the view that was not found. If retry_btn is
    // absent, for example, title_tv is never searched.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      SongTiTextView_New retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      SongTiTextView_New titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // three children were found.
      return new RetryPageBinding((ConstraintLayout) rootView, backIv, retryBtn, titleTv);
    }
    // The failing id's full resource name becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
