/*
 * Gives typed access to the three child views of the dialog_adv_num layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and hand it to bind. bind finds
 * each child by id and stops at the first one absent, throwing with that id's resource name.
 * Otherwise it returns a binding whose fields all point into that tree.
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

import util.StringDecoder;

public final class AdvNumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SongTiTextView_New advNumTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView dialogBg;

  public AdvNumBinding(@NonNull ConstraintLayout rootView, @NonNull SongTiTextView_New advNumTv,
      @NonNull ImageView closeIv, @NonNull ImageView dialogBg) {
    this.rootView = rootView;
    this.advNumTv = advNumTv;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvNumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's XML layout params are not resolved against any
    // container, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps root equal to the layout's
    // own root, which bind casts. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_adv_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvNumBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.adv_num_tv;
      SongTiTextView_New advNumTv = ViewBindings.findChildViewById(rootView, id);
      if (advNumTv == null) {
        break missingId;
      }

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

      return new AdvNumBinding((ConstraintLayout) rootView, advNumTv, closeIv, dialogBg);
    }
    // Worked case: if adv_num_tv and close_iv are found but dialog_bg is not, id still holds
    // R.id.dialog_bg. getResourceName then yields its full name in package:id/dialog_bg form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
