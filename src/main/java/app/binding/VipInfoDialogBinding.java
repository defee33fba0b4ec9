/*
 * Holds typed references to a dialog layout: a ConstraintLayout root with a close ImageView and
 * two SongTiTextView_New labels. The inflate overloads build the view tree from
 * R.layout.vip_info_dialog and pass it to bind. bind looks up close_iv, svip_tv and vip_tv in that
 * order and throws a NullPointerException naming the first one missing.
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

public final class VipInfoDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final SongTiTextView_New svipTv;

  @NonNull
  public final SongTiTextView_New vipTv;

  public VipInfoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull SongTiTextView_New svipTv, @NonNull SongTiTextView_New vipTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.svipTv = svipTv;
    this.vipTv = vipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. LayoutInflater then has no parent to build the root's layout params
    // from, so the XML's layout_ attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below. A true
    // attachToParent therefore needs a non-null parent, while any given parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.vip_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the lookup that failed, for the message built after the block.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.svip_tv;
      SongTiTextView_New svipTv = ViewBindings.findChildViewById(rootView, id);
      if (svipTv == null) {
        break missingId;
      }

      id = R.id.vip_tv;
      SongTiTextView_New vipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTv == null) {
        break missingId;
      }

      return new VipInfoDialogBinding((ConstraintLayout) rootView, closeIv, svipTv, vipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
