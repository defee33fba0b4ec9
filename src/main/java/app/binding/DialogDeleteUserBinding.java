/*
 * Holds typed references to the views of the dialog_delete_user layout: a ConstraintLayout root, a
 * close icon, a background image, a title and cancel and delete text views. Callers get an
 * instance from inflate, which inflates the layout and hands its root to bind, or call bind
 * directly on a view that is already inflated. bind looks up each child by id and either builds
 * the binding or throws naming the first id it could not find, so every field is non-null once an
 * instance exists.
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

public final class DialogDeleteUserBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageFilterView dialogBg;

  @NonNull
  public final SongTiTextView_New dialogCancleBtn;

  @NonNull
  public final SongTiTextView_New dialogDeleteBtn;

  @NonNull
  public final SongTiTextView_New dialogTitle;

  public DialogDeleteUserBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeIv,
      @NonNull ImageFilterView dialogBg, @NonNull SongTiTextView_New dialogCancleBtn,
      @NonNull SongTiTextView_New dialogDeleteBtn, @NonNull SongTiTextView_New dialogTitle) {
    this.root = root;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogCancleBtn = dialogCancleBtn;
    this.dialogDeleteBtn = dialogDeleteBtn;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDeleteUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root takes only the layout parameters
    // the layout itself declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it; attaching
    // happens separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_delete_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteUserBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the most recent lookup, so after a break it names the missing
    // view. For example, if close_iv is found but dialog_bg is not, the block exits at the
    // dialog_bg check and the message ends with that id's full resource name.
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

      id = R.id.dialog_cancle_btn;
      SongTiTextView_New dialogCancleBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancleBtn == null) {
        break missingId;
      }

      id = R.id.dialog_delete_btn;
      SongTiTextView_New dialogDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeleteBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      SongTiTextView_New dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogDeleteUserBinding((ConstraintLayout) rootView, closeIv, dialogBg,
          dialogCancleBtn, dialogDeleteBtn, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
