/*
 * Gives typed access to the close icon, background, title and action text of the unlock-success
 * dialog layout. The inflate overloads create the layout from its resource and then call bind,
 * which finds each child by id, stops at the first absent one with a NullPointerException naming
 * it, and passes the views to the field-assigning constructor.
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

public final class UnlockSuccessDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageFilterView dialogBg;

  @NonNull
  public final SongTiTextView_New dialogTitle;

  @NonNull
  public final SongTiTextView_New toAdvTv;

  public UnlockSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull ImageFilterView dialogBg,
      @NonNull SongTiTextView_New dialogTitle, @NonNull SongTiTextView_New toAdvTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogTitle = dialogTitle;
    this.toAdvTv = toAdvTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is what bind needs. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.dialog_unlock_suc, parent, false);
    // Attaching is done here rather than by inflate, so a true attachToParent requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still naming the missing view. If dialog_bg is absent, for
    // example, dialog_title and to_adv_tv are never searched.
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

      id = R.id.dialog_title;
      SongTiTextView_New dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.to_adv_tv;
      SongTiTextView_New toAdvTv = ViewBindings.findChildViewById(rootView, id);
      if (toAdvTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here.
      return new UnlockSuccessDialogBinding((ConstraintLayout) rootView, closeIv, dialogBg,
          dialogTitle, toAdvTv);
    }
    // The failing id's package:type/entry name is appended to the decoded prefix to build the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
