/*
 * Binds the sign-success dialog layout R.layout.dialog_sign_success into three direct views and
 * one nested binding. inflate creates the tree, optionally adds it to a parent, and passes the
 * root to bind. bind looks up the coin views and then wraps the dialog_bg child with
 * SimpleDialogBinding.bind. The first id not found ends the lookup with a NullPointerException
 * naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

public final class SignSuccessDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final SongTiTextView_New coinNextNumTv;

  @NonNull
  public final SongTiTextView_New coinNumTv;

  /**
   * Holds the binding built from the dialog_bg view, not the view itself.
   */
  @NonNull
  public final SimpleDialogBinding dialogBg;

  public SignSuccessDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coinIcon,
      @NonNull SongTiTextView_New coinNextNumTv, @NonNull SongTiTextView_New coinNumTv,
      @NonNull SimpleDialogBinding dialogBg) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.coinNextNumTv = coinNextNumTv;
    this.coinNumTv = coinNumTv;
    this.dialogBg = dialogBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root is returned detached.
   */
  @NonNull
  public static SignSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root afterwards when asked; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static SignSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sign_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignSuccessDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is assigned before each lookup so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coin_next_num_tv;
      SongTiTextView_New coinNextNumTv = ViewBindings.findChildViewById(rootView, id);
      if (coinNextNumTv == null) {
        break missingId;
      }

      id = R.id.coin_num_tv;
      SongTiTextView_New coinNumTv = ViewBindings.findChildViewById(rootView, id);
      if (coinNumTv == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      // Looked up as a plain View, since the nested binding does its own typed lookups.
      View dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }
      // Called only after dialog_bg is found; anything it throws passes straight out of this bind.
      SimpleDialogBinding binding_dialogBg = SimpleDialogBinding.bind(dialogBg);

      // The root is cast to ConstraintLayout only after every lookup has succeeded.
      return new SignSuccessDialogBinding((ConstraintLayout) rootView, coinIcon, coinNextNumTv,
          coinNumTv, binding_dialogBg);
    }
    // Reached only through a break; the resource name of the missing id is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(util.StringDecoder.decode(new byte[] {},
        new byte[] {}).concat(missingId));
  }
}
