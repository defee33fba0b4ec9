/*
 * Binds the notification dialog layout, whose ConstraintLayout root holds a close image, an
 * ImageFilterView background and three SongTiTextView_New texts for button, content and title.
 * Inflation goes through R.layout.dialog_notification and then bind. bind fetches the five
 * children in a fixed order and either returns the filled binding or throws a NullPointerException
 * carrying the name of the first id not found. Its child ids are those of the not-adv dialog
 * without finger_iv.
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

import util.StringDecoder;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

public final class NotificationDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView closeImage;

  public final ImageFilterView dialogBackground;

  public final SongTiTextView_New dialogButton;

  public final SongTiTextView_New dialogContent;

  public final SongTiTextView_New dialogTitle;

  public NotificationDialogBinding(ConstraintLayout rootView,
      ImageView closeImage, ImageFilterView dialogBackground,
      SongTiTextView_New dialogButton, SongTiTextView_New dialogContent,
      SongTiTextView_New dialogTitle) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.dialogBackground = dialogBackground;
    this.dialogButton = dialogButton;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller decides where the root view goes.
   */
  public static NotificationDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NotificationDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, so bind always
    // receives the layout's own root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationDialogBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Because id is reassigned before each lookup, a break leaves it on the failing view; for
    // example, a missing dialog_title lets four lookups succeed and reports dialog_title.
    missingId: {
      id = R.id.close_iv;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      ImageFilterView dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
        break missingId;
      }

      id = R.id.dialog_btn;
      SongTiTextView_New dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      SongTiTextView_New dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      SongTiTextView_New dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new NotificationDialogBinding((ConstraintLayout) rootView, closeImage,
          dialogBackground, dialogButton, dialogContent, dialogTitle);
    }
    // Only reached after a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[] {

    }, new byte[] {

    }).concat(missingId));
  }
}
