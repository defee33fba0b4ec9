/*
 * Wraps the dialog_vip_expire layout, a ConstraintLayout whose six children include a close image,
 * a background image, a SimpleDraweeView and three SongTiTextView_New text views. The two inflate
 * overloads create the tree from that layout and delegate to bind, so both creation routes run the
 * same id lookups. bind checks the children one by one and constructs the binding only after all
 * six are found. A missing child stops the sequence and raises a NullPointerException naming that
 * child's resource.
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

public final class VipExpireBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView dialogBg;

  @NonNull
  public final SongTiTextView_New dialogTitle;

  @NonNull
  public final SimpleDraweeView fingerIv;

  @NonNull
  public final SongTiTextView_New jumpToUnlock;

  @NonNull
  public final SongTiTextView_New payVip;

  public VipExpireBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull ImageView dialogBg, @NonNull SongTiTextView_New dialogTitle,
      @NonNull SimpleDraweeView fingerIv, @NonNull SongTiTextView_New jumpToUnlock,
      @NonNull SongTiTextView_New payVip) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogTitle = dialogTitle;
    this.fingerIv = fingerIv;
    this.jumpToUnlock = jumpToUnlock;
    this.payVip = payVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipExpireBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination that works
    // without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_expire, parent, false);
    // Attaching by hand after inflating with attachToRoot false means root is the layout's own
    // root, not the parent that an attaching inflate would return, and bind needs that root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipExpireBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the order the fields are declared, and the first null decides which name is
    // reported.
    missingId: {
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

      id = R.id.jump_to_unlock;
      SongTiTextView_New jumpToUnlock = ViewBindings.findChildViewById(rootView, id);
      if (jumpToUnlock == null) {
        break missingId;
      }

      id = R.id.pay_vip;
      SongTiTextView_New payVip = ViewBindings.findChildViewById(rootView, id);
      if (payVip == null) {
        break missingId;
      }

      // Every reference passed here was null-checked above, which keeps the @NonNull fields true
      // for instances made by bind.
      return new VipExpireBinding((ConstraintLayout) rootView, closeIv, dialogBg, dialogTitle,
          fingerIv, jumpToUnlock, payVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
