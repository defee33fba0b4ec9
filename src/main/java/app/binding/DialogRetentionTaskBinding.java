/*
 * Binds the dialog_retention_task layout: a ConstraintLayout root with a close image, a background
 * image, a button text view and a SimpleDraweeView. Views are created either by inflate, which
 * then calls bind, or by a caller who passes an existing root to bind directly. bind fills the
 * fields only when all four ids resolve. A single missing id aborts the whole binding with a
 * NullPointerException, so a caller never gets a partly filled binding.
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

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class DialogRetentionTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeIv;

  /**
   * A plain ImageView here, unlike the ImageFilterView used for dialog_bg in the other dialog
   * bindings. bind's lookup and this field must agree on the type.
   */
  @NonNull
  public final ImageView dialogBg;

  @NonNull
  public final SongTiTextView_New dialogBtn;

  @NonNull
  public final SimpleDraweeView fingerIv;

  public DialogRetentionTaskBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeIv,
      @NonNull ImageView dialogBg, @NonNull SongTiTextView_New dialogBtn,
      @NonNull SimpleDraweeView fingerIv) {
    this.root = root;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogBtn = dialogBtn;
    this.fingerIv = fingerIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRetentionTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root; the caller is responsible for adding getRoot() to a window or
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRetentionTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the new root rather than parent.
    View root = inflater.inflate(R.layout.dialog_retention_task, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRetentionTaskBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.close_iv;
      // findChildViewById returns the view already cast to the declared type. If the layout gives
      // this id to a view of another type, the assignment fails with a ClassCastException instead
      // of returning null.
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

      id = R.id.finger_iv;
      SimpleDraweeView fingerIv = ViewBindings.findChildViewById(rootView, id);
      if (fingerIv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogRetentionTaskBinding((ConstraintLayout) rootView, closeIv, dialogBg,
          dialogBtn, fingerIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
