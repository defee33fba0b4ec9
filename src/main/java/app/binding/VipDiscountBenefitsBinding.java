/*
 * Holds typed references to the six child views of the dialog_vip_discount_benefits layout: three
 * image views, two SongTiTextView_New text views and a SimpleDraweeView. inflate builds the tree
 * from that layout and passes it to bind, and bind can also be called on a tree inflated
 * elsewhere. bind looks the children up in field order and returns a binding only when all six
 * exist. Otherwise it throws with the resource name of the first id it could not find.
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

public final class VipDiscountBenefitsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView closeIvLan;

  @NonNull
  public final ImageView dialogBg;

  @NonNull
  public final SongTiTextView_New vipDiscount;

  @NonNull
  public final SongTiTextView_New vipDiscountAmount;

  @NonNull
  public final SimpleDraweeView vipTier;

  public VipDiscountBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull ImageView closeIvLan, @NonNull ImageView dialogBg,
      @NonNull SongTiTextView_New vipDiscount, @NonNull SongTiTextView_New vipDiscountAmount,
      @NonNull SimpleDraweeView vipTier) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.closeIvLan = closeIvLan;
    this.dialogBg = dialogBg;
    this.vipDiscount = vipDiscount;
    this.vipDiscountAmount = vipDiscountAmount;
    this.vipTier = vipTier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDiscountBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; the returned root is detached, and the caller decides
    // where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDiscountBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed to inflate so the root's XML layout params are generated for that
    // parent type, even though inflate itself never attaches the root.
    View root = inflater.inflate(R.layout.dialog_vip_discount_benefits, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDiscountBenefitsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call to the shared
    // error path. id is still set to the failing view when it gets there.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.close_iv_lan;
      ImageView closeIvLan = ViewBindings.findChildViewById(rootView, id);
      if (closeIvLan == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      ImageView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.vip_discount;
      SongTiTextView_New vipDiscount = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscount == null) {
        break missingId;
      }

      id = R.id.vip_discount_amount;
      SongTiTextView_New vipDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountAmount == null) {
        break missingId;
      }

      id = R.id.vip_tier;
      SimpleDraweeView vipTier = ViewBindings.findChildViewById(rootView, id);
      if (vipTier == null) {
        break missingId;
      }

      return new VipDiscountBenefitsBinding((ConstraintLayout) rootView, closeIv, closeIvLan,
          dialogBg, vipDiscount, vipDiscountAmount, vipTier);
    }
    // Example: with close_iv present and close_iv_lan absent, the block exits at the second check.
    // The message names close_iv_lan even if later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
