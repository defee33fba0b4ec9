/*
 * Binds the fifteen child views of the dialog_vip_expire_tip layout, whose root is a
 * ConstraintLayout, into final public fields. Callers either inflate that layout through an
 * inflate overload, which then calls bind, or pass an existing tree straight to bind. bind does
 * one id lookup per field, in field order, and a single null ends the sequence and throws with
 * that id's resource name. Only when all fifteen lookups succeed is the sixteen-argument
 * constructor called with the root and the found views.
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

public final class VipExpireTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final SongTiTextView_New continueBtn;

  @NonNull
  public final ImageView dialogBg;

  @NonNull
  public final SongTiTextView_New discountPriceTv;

  @NonNull
  public final SongTiTextView_New discountTv;

  @NonNull
  public final SongTiTextView_New expireDateTv;

  @NonNull
  public final SongTiTextView_New expireDayCount;

  /**
   * line1Iv1 through line4Iv map one-to-one onto the ids line1_iv1 through line4_iv. Renaming such
   * an id in the layout means changing the matching lookup in bind as well.
   */
  @NonNull
  public final ImageView line1Iv1;

  @NonNull
  public final ImageView line1Iv2;

  @NonNull
  public final ImageView line2Iv;

  @NonNull
  public final ImageView line3Iv1;

  @NonNull
  public final ImageView line3Iv2;

  @NonNull
  public final ImageView line4Iv;

  @NonNull
  public final SongTiTextView_New toBuyBtn;

  @NonNull
  public final SimpleDraweeView vipLevelIv;

  /**
   * The public constructor does no checks of its own; non-null views are guaranteed only when it
   * is reached through bind.
   */
  public VipExpireTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull SongTiTextView_New continueBtn, @NonNull ImageView dialogBg,
      @NonNull SongTiTextView_New discountPriceTv, @NonNull SongTiTextView_New discountTv,
      @NonNull SongTiTextView_New expireDateTv, @NonNull SongTiTextView_New expireDayCount,
      @NonNull ImageView line1Iv1, @NonNull ImageView line1Iv2, @NonNull ImageView line2Iv,
      @NonNull ImageView line3Iv1, @NonNull ImageView line3Iv2, @NonNull ImageView line4Iv,
      @NonNull SongTiTextView_New toBuyBtn, @NonNull SimpleDraweeView vipLevelIv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.continueBtn = continueBtn;
    this.dialogBg = dialogBg;
    this.discountPriceTv = discountPriceTv;
    this.discountTv = discountTv;
    this.expireDateTv = expireDateTv;
    this.expireDayCount = expireDayCount;
    this.line1Iv1 = line1Iv1;
    this.line1Iv2 = line1Iv2;
    this.line2Iv = line2Iv;
    this.line3Iv1 = line3Iv1;
    this.line3Iv2 = line3Iv2;
    this.line4Iv = line4Iv;
    this.toBuyBtn = toBuyBtn;
    this.vipLevelIv = vipLevelIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipExpireTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipExpireTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the returned view is its ConstraintLayout
    // root, which bind casts. Attaching afterwards with addView keeps that true, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_vip_expire_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipExpireTipBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // With fifteen sequential checks, a layout missing several views reports only the earliest in
    // this order. Fixing one may reveal the next missing id on the following run.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      SongTiTextView_New continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      ImageView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.discount_price_tv;
      SongTiTextView_New discountPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceTv == null) {
        break missingId;
      }

      id = R.id.discount_tv;
      SongTiTextView_New discountTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.expire_date_tv;
      SongTiTextView_New expireDateTv = ViewBindings.findChildViewById(rootView, id);
      if (expireDateTv == null) {
        break missingId;
      }

      id = R.id.expire_day_count;
      SongTiTextView_New expireDayCount = ViewBindings.findChildViewById(rootView, id);
      if (expireDayCount == null) {
        break missingId;
      }

      // The line ids are checked as a group after the text views. For example, if line2_iv is
      // missing, the message names line2_iv even though line1_iv1 and line1_iv2 were found.
      id = R.id.line1_iv1;
      ImageView line1Iv1 = ViewBindings.findChildViewById(rootView, id);
      if (line1Iv1 == null) {
        break missingId;
      }

      id = R.id.line1_iv2;
      ImageView line1Iv2 = ViewBindings.findChildViewById(rootView, id);
      if (line1Iv2 == null) {
        break missingId;
      }

      id = R.id.line2_iv;
      ImageView line2Iv = ViewBindings.findChildViewById(rootView, id);
      if (line2Iv == null) {
        break missingId;
      }

      id = R.id.line3_iv1;
      ImageView line3Iv1 = ViewBindings.findChildViewById(rootView, id);
      if (line3Iv1 == null) {
        break missingId;
      }

      id = R.id.line3_iv2;
      ImageView line3Iv2 = ViewBindings.findChildViewById(rootView, id);
      if (line3Iv2 == null) {
        break missingId;
      }

      id = R.id.line4_iv;
      ImageView line4Iv = ViewBindings.findChildViewById(rootView, id);
      if (line4Iv == null) {
        break missingId;
      }

      id = R.id.to_buy_btn;
      SongTiTextView_New toBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (toBuyBtn == null) {
        break missingId;
      }

      id = R.id.vip_level_iv;
      SimpleDraweeView vipLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (vipLevelIv == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Swapping two same-typed
      // views, such as two ImageViews, would still compile but fill the wrong fields.
      return new VipExpireTipBinding((ConstraintLayout) rootView, closeIv, continueBtn, dialogBg,
          discountPriceTv, discountTv, expireDateTv, expireDayCount, line1Iv1, line1Iv2, line2Iv,
          line3Iv1, line3Iv2, line4Iv, toBuyBtn, vipLevelIv);
    }
    // getResourceName turns the failing int id into its full name, of the form package:id/entry,
    // which is appended to the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
