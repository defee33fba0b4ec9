/*
 * Binds an existing ConstraintLayout tree that holds an error image and a retry text view. bind
 * looks both up by id and throws with the resource name of the first one absent. The class offers
 * no inflate method. Its seven public view fields besides the root hold only two distinct views.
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

public final class NetErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView netErrorImg;

  @NonNull
  public final SongTiTextView_New refreshBtn;

  // The same two views under the names other screens' code reads them by.
  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SongTiTextView_New retryButton;

  @NonNull
  public final SongTiTextView_New btnRetry;

  @NonNull
  public final SongTiTextView_New retryText;

  /**
   * Every alias is filled from the two view arguments: errorImage and image get netErrorImg, while
   * retryButton, btnRetry and retryText get refreshBtn. Setting a listener or text through any
   * alias therefore changes that one shared view.
   */
  public NetErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView netErrorImg,
      @NonNull SongTiTextView_New refreshBtn) {
    this.rootView = rootView;
    this.netErrorImg = netErrorImg;
    this.refreshBtn = refreshBtn;
    this.errorImage = netErrorImg;
    this.image = netErrorImg;
    this.retryButton = refreshBtn;
    this.btnRetry = refreshBtn;
    this.retryText = refreshBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetErrorBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.net_error_img;
      ImageView netErrorImg = ViewBindings.findChildViewById(rootView, id);
      if (netErrorImg == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      SongTiTextView_New refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout. Any other type throws
      // ClassCastException here, after both lookups have passed.
      return new NetErrorBinding((ConstraintLayout) rootView, netErrorImg, refreshBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
