/*
 * Holds typed references to the views of the dialog_screen_casting_need_vip layout: a close
 * button, a background image, a top image, a title and a buy label. The inflate overloads create
 * the layout and pass its root to bind, which looks up each child by id, throws a
 * NullPointerException naming the first missing one, and otherwise builds the binding through the
 * constructor. bind can also be called directly on a view inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class CastingVipDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageFilterView dialogBg;

  @NonNull
  public final SongTiTextView_New screenBuyVip;

  @NonNull
  public final SongTiTextView_New screenTitle;

  @NonNull
  public final ImageView screenTopImage;

  public CastingVipDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull ImageFilterView dialogBg, @NonNull SongTiTextView_New screenBuyVip,
      @NonNull SongTiTextView_New screenTitle, @NonNull ImageView screenTopImage) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.screenBuyVip = screenBuyVip;
    this.screenTitle = screenTitle;
    this.screenTopImage = screenTopImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastingVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastingVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so inflate can build fitting layout params; false keeps inflate
    // from attaching, which the next step does on request.
    View root = inflater.inflate(R.layout.dialog_screen_casting_need_vip, parent, false);
    if (attachToParent) {
      // A caller passing true must also pass a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static CastingVipDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup sets id first, so a break carries the failing id to the message below.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      ImageFilterView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.screen_buy_vip;
      SongTiTextView_New screenBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (screenBuyVip == null) {
        break missingId;
      }

      id = R.id.screen_title;
      SongTiTextView_New screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.screen_top_image;
      ImageView screenTopImage = ViewBindings.findChildViewById(rootView, id);
      if (screenTopImage == null) {
        break missingId;
      }

      // The root is cast here; a root of another type throws ClassCastException.
      return new CastingVipDialogBinding((ConstraintLayout) rootView, closeIv, dialogBg,
          screenBuyVip, screenTitle, screenTopImage);
    }
    // getResourceName turns the failing id into its package:type/entry name, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
