/*
 * Inflates dialog_merge, or wraps a view already built, and exposes typed references to its six
 * children, including an ImageFilterView. inflate always goes through bind. bind checks every
 * child in order and throws a NullPointerException naming the first missing resource; otherwise it
 * casts the root to ConstraintLayout and builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class MergeDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView closeIv;

  public final ImageFilterView dialogBg;

  public final SongTiTextView_New dialogContent;

  public final ImageView dialogImg;

  public final SongTiTextView_New dialogTitle;

  public final SongTiTextView_New sureTv;

  /**
   * Stores each view as passed; non-null fields are ensured only by bind.
   */
  public MergeDialogBinding(ConstraintLayout rootView, ImageView closeIv,
      ImageFilterView dialogBg, SongTiTextView_New dialogContent,
      ImageView dialogImg, SongTiTextView_New dialogTitle,
      SongTiTextView_New sureTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogContent = dialogContent;
    this.dialogImg = dialogImg;
    this.dialogTitle = dialogTitle;
    this.sureTv = sureTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MergeDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MergeDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, so bind receives the dialog's own root;
    // the addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MergeDialogBinding bind(View rootView) {
    // Looks up each child in turn; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // The view with dialog_bg must be an ImageFilterView or a subclass, because the assignment
      // casts to that type and another class would throw ClassCastException here.
      id = R.id.dialog_bg;
      ImageFilterView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      SongTiTextView_New dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_img;
      ImageView dialogImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogImg == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      SongTiTextView_New dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.sure_tv;
      SongTiTextView_New sureTv = ViewBindings.findChildViewById(rootView, id);
      if (sureTv == null) {
        break missingId;
      }

      return new MergeDialogBinding((ConstraintLayout) rootView, closeIv, dialogBg, dialogContent,
          dialogImg, dialogTitle, sureTv);
    }
    // Only reached on a break; with dialog_content missing, for example, id still holds
    // R.id.dialog_content and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
