/*
 * Holds typed references to the views of a dialog layout whose root is a ConstraintLayout with two
 * SongTiTextView_New children, found under R.id.dialog_btn and R.id.dialog_title. bind looks both
 * up inside an inflated root and builds the holder. getRoot returns that root for the caller to
 * show or attach.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class DialogBgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SongTiTextView_New dialogBtn;

  @NonNull
  public final SongTiTextView_New dialogTitle;

  public DialogBgBinding(@NonNull ConstraintLayout rootView, @NonNull SongTiTextView_New dialogBtn,
      @NonNull SongTiTextView_New dialogTitle) {
    this.rootView = rootView;
    this.dialogBtn = dialogBtn;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBgBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that failed. Lookups
    // run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.dialog_btn;
      SongTiTextView_New dialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      SongTiTextView_New dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other type fails this cast with a
      // ClassCastException.
      return new DialogBgBinding((ConstraintLayout) rootView, dialogBtn, dialogTitle);
    }
    // getResourceName turns the numeric id into its full resource name, which ends the
    // NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
