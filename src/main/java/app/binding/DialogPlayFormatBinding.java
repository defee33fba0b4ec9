/*
 * Gives typed access to the five child views of the dialog_play_format layout and its
 * ConstraintLayout root. The inflate overloads create the view tree and route it through bind,
 * while bind alone wraps a tree that already exists. bind checks the ids in a fixed order
 * (close_iv, dialog_bg, dialog_title, line1_tv, line2_tv) and stops at the first one it cannot
 * find. All fields are final and set once in the constructor, so a binding always refers to the
 * views it was built from.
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

public final class DialogPlayFormatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageFilterView dialogBg;

  @NonNull
  public final SongTiTextView_New dialogTitle;

  @NonNull
  public final SongTiTextView_New line1Tv;

  @NonNull
  public final SongTiTextView_New line2Tv;

  public DialogPlayFormatBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeIv,
      @NonNull ImageFilterView dialogBg, @NonNull SongTiTextView_New dialogTitle,
      @NonNull SongTiTextView_New line1Tv, @NonNull SongTiTextView_New line2Tv) {
    this.root = root;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogTitle = dialogTitle;
    this.line1Tv = line1Tv;
    this.line2Tv = line2Tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPlayFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, which bind needs. Attaching, if
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_play_format, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayFormatBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Because the checks run in order, a layout missing both line1_tv and line2_tv reports only
    // line1_tv. The second gap shows up only after the first is fixed.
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

      id = R.id.line1_tv;
      SongTiTextView_New line1Tv = ViewBindings.findChildViewById(rootView, id);
      if (line1Tv == null) {
        break missingId;
      }

      id = R.id.line2_tv;
      SongTiTextView_New line2Tv = ViewBindings.findChildViewById(rootView, id);
      if (line2Tv == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the lookup order. Both happen
      // to match here.
      return new DialogPlayFormatBinding((ConstraintLayout) rootView, closeIv, dialogBg,
          dialogTitle, line1Tv, line2Tv);
    }
    // Builds the error text from the id of the view that stopped the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
