/*
 * Binds the dialog_permission_guide layout to five typed views, among them a plain View bottomDiv
 * and an ImageFilterView background. bind searches each id under the root in order and returns a
 * binding only if all five exist. The inflate methods create the layout and call bind.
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

public final class PermissionGuideDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final View bottomDiv;

  public final ImageView closeIv;

  public final ImageFilterView dialogBg;

  public final SongTiTextView_New dialogBtn;

  public final SongTiTextView_New dialogTitle;

  public PermissionGuideDialogBinding(ConstraintLayout rootView, View bottomDiv,
      ImageView closeIv, ImageFilterView dialogBg,
      SongTiTextView_New dialogBtn, SongTiTextView_New dialogTitle) {
    // Fields are set once and never reassigned, so the binding points at these views for its whole
    // life.
    this.rootView = rootView;
    this.bottomDiv = bottomDiv;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogBtn = dialogBtn;
    this.dialogTitle = dialogTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PermissionGuideDialogBinding inflate(LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so no layout params come from a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  public static PermissionGuideDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permission_guide, parent, false);
    // If attachToParent is true and parent is null, the addView below throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PermissionGuideDialogBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view not found.
    missingId: {
      // bottom_div is fetched as a plain View, so a view of any type with that id satisfies the
      // lookup.
      id = R.id.bottom_div;
      View bottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (bottomDiv == null) {
        break missingId;
      }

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

      // Only reached when all five lookups succeeded.
      return new PermissionGuideDialogBinding((ConstraintLayout) rootView, bottomDiv, closeIv,
          dialogBg, dialogBtn, dialogTitle);
    }
    // The failing id becomes its full resource name, and the exception below appends it to a
    // decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
