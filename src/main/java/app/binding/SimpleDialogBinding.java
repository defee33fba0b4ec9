/*
 * Holds references to a dialog layout's close icon, background image and button text under a
 * ConstraintLayout root. These are filled in by bind, which looks up the three ids in order and
 * throws a NullPointerException naming the first one missing.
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

public final class SimpleDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView closeIv;

  public final ImageView dialogBg;

  public final SongTiTextView_New dialogBtn;

  public SimpleDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull ImageView dialogBg, @NonNull SongTiTextView_New dialogBtn) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogBtn = dialogBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The ids close_iv and dialog_bg also appear in other dialog bindings. Each bind searches only
   * under its own root, so the same id resolves independently per layout.
   */
  @NonNull
  public static SimpleDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      ImageView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.dialog_btn;
      SongTiTextView_New dialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn == null) {
        break missingId;
      }

      // A root of another type passes every lookup and then fails here with ClassCastException.
      return new SimpleDialogBinding((ConstraintLayout) rootView, closeIv, dialogBg, dialogBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
