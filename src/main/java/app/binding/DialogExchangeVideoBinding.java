/*
 * Holds typed references to the views of the dialog_exchange_video layout: a ConstraintLayout
 * root, a close icon, a background image, two title text views, a padding view and an exchange
 * text view. inflate inflates the layout and passes its root to bind; bind can also be called on a
 * view inflated elsewhere. bind resolves each child by id in a fixed order and either returns a
 * fully populated binding or throws with the resource name of the first id it could not find, so
 * no field is ever null.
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

public final class DialogExchangeVideoBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageFilterView dialogBg;

  @NonNull
  public final SongTiTextView_New dialogTitle1;

  @NonNull
  public final SongTiTextView_New dialogTitle2;

  /**
   * Typed as a plain View, so any view class declared under padding_view satisfies the lookup.
   */
  @NonNull
  public final View paddingView;

  @NonNull
  public final SongTiTextView_New toExchange;

  public DialogExchangeVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull ImageFilterView dialogBg, @NonNull SongTiTextView_New dialogTitle1,
      @NonNull SongTiTextView_New dialogTitle2, @NonNull View paddingView,
      @NonNull SongTiTextView_New toExchange) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogTitle1 = dialogTitle1;
    this.dialogTitle2 = dialogTitle2;
    this.paddingView = paddingView;
    this.toExchange = toExchange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExchangeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExchangeVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is always deferred here and done by addView below, so the parent is used only to
    // build the root's layout parameters; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_exchange_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExchangeVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in id-name order: close_iv, dialog_bg, dialog_title1, dialog_title2,
    // padding_view, to_exchange. When several views are absent, only the first in this order is
    // reported, because id still holds its value when the block is left.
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

      id = R.id.dialog_title1;
      SongTiTextView_New dialogTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle1 == null) {
        break missingId;
      }

      id = R.id.dialog_title2;
      SongTiTextView_New dialogTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle2 == null) {
        break missingId;
      }

      id = R.id.padding_view;
      View paddingView = ViewBindings.findChildViewById(rootView, id);
      if (paddingView == null) {
        break missingId;
      }

      id = R.id.to_exchange;
      SongTiTextView_New toExchange = ViewBindings.findChildViewById(rootView, id);
      if (toExchange == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout; the child
      // lookups above do not check the root's type.
      return new DialogExchangeVideoBinding((ConstraintLayout) rootView, closeIv, dialogBg, dialogTitle1, dialogTitle2,
          paddingView, toExchange);
    }
    // Turns the int id from the failed lookup into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
