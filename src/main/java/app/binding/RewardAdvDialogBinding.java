/*
 * Holds typed references to the views of the dialog_reward_adv layout: a close button, background,
 * title, content text, a finger image and an action label. inflate creates the layout, optionally
 * adds it to a parent, and passes the root to bind. bind looks up the six children by id in order,
 * throws a NullPointerException naming the first missing one, and otherwise calls the constructor,
 * which just stores the views.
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

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class RewardAdvDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageFilterView dialogBg;

  @NonNull
  public final SongTiTextView_New dialogContent;

  @NonNull
  public final SongTiTextView_New dialogTitle;

  @NonNull
  public final SimpleDraweeView fingerIv;

  @NonNull
  public final SongTiTextView_New toAdvTv;

  public RewardAdvDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull ImageFilterView dialogBg, @NonNull SongTiTextView_New dialogContent,
      @NonNull SongTiTextView_New dialogTitle, @NonNull SimpleDraweeView fingerIv,
      @NonNull SongTiTextView_New toAdvTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.fingerIv = fingerIv;
    this.toAdvTv = toAdvTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardAdvDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the root is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardAdvDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflate build layout params for it, while false leaves attaching to the
    // next step.
    View root = inflater.inflate(R.layout.dialog_reward_adv, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root already in the parent.
    return bind(root);
  }

  @NonNull
  public static RewardAdvDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Every lookup sets id first; a break carries the failing id out, and reaching the return
    // means all six were found.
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

      id = R.id.finger_iv;
      SimpleDraweeView fingerIv = ViewBindings.findChildViewById(rootView, id);
      if (fingerIv == null) {
        break missingId;
      }

      id = R.id.to_adv_tv;
      SongTiTextView_New toAdvTv = ViewBindings.findChildViewById(rootView, id);
      if (toAdvTv == null) {
        break missingId;
      }

      // The root is cast without a check; it must be a ConstraintLayout or this throws
      // ClassCastException.
      return new RewardAdvDialogBinding((ConstraintLayout) rootView, closeIv, dialogBg,
          dialogContent, dialogTitle, fingerIv, toAdvTv);
    }
    // Example: if finger_iv is missing, the first four lookups pass, id holds finger_iv's id, and
    // its package:type/entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
