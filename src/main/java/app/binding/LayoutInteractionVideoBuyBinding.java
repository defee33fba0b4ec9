/*
 * Binds the layout_interaction_video_buy layout: thirteen child views (text views, two CheckBoxes,
 * image views and a SimpleDraweeView) under a ConstraintLayout root. Unlike the dialog bindings,
 * it has only the three-argument inflate, so callers must always say which parent to use, if any,
 * and whether to attach. inflate hands the new root to bind, which checks all thirteen ids in
 * alphabetical field order and builds the binding only when each is found. The binding only stores
 * the two CheckBoxes and sets no listeners or checked state, so any link between the two choices
 * is left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class LayoutInteractionVideoBuyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SongTiTextView_New buyOneTv;

  @NonNull
  public final SongTiTextView_New buyTwoTv;

  @NonNull
  public final CheckBox chkAlipay;

  @NonNull
  public final CheckBox chkWxpay;

  @NonNull
  public final SongTiTextView_New choiceSeriseTv;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final SongTiTextView_New coinTv;

  @NonNull
  public final SimpleDraweeView fingerIv;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivWxpay;

  @NonNull
  public final SongTiTextView_New lable1Tv;

  @NonNull
  public final SongTiTextView_New payTitle;

  @NonNull
  public final ImageView ruleBack;

  /**
   * The parameter order here must stay in step with the argument list in bind, because several
   * parameters share a type. Swapping two SongTiTextView_New or ImageView arguments would still
   * compile but would bind the wrong views.
   */
  public LayoutInteractionVideoBuyBinding(@NonNull ConstraintLayout root,
      @NonNull SongTiTextView_New buyOneTv, @NonNull SongTiTextView_New buyTwoTv,
      @NonNull CheckBox chkAlipay, @NonNull CheckBox chkWxpay,
      @NonNull SongTiTextView_New choiceSeriseTv, @NonNull ImageView coinIcon,
      @NonNull SongTiTextView_New coinTv, @NonNull SimpleDraweeView fingerIv,
      @NonNull ImageView ivAlipay, @NonNull ImageView ivWxpay, @NonNull SongTiTextView_New lable1Tv,
      @NonNull SongTiTextView_New payTitle, @NonNull ImageView ruleBack) {
    this.root = root;
    this.buyOneTv = buyOneTv;
    this.buyTwoTv = buyTwoTv;
    this.chkAlipay = chkAlipay;
    this.chkWxpay = chkWxpay;
    this.choiceSeriseTv = choiceSeriseTv;
    this.coinIcon = coinIcon;
    this.coinTv = coinTv;
    this.fingerIv = fingerIv;
    this.ivAlipay = ivAlipay;
    this.ivWxpay = ivWxpay;
    this.lable1Tv = lable1Tv;
    this.payTitle = payTitle;
    this.ruleBack = ruleBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * There is no one-argument overload here; pass a null parent and false for a detached root.
   */
  @NonNull
  public static LayoutInteractionVideoBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the value returned is the layout root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_interaction_video_buy, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true leads to a NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInteractionVideoBuyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // With thirteen lookups, the message names only the first missing id in this order. For
    // example, if chk_wxpay and rule_back were both absent, only chk_wxpay would be reported.
    missingId: {
      id = R.id.buy_one_tv;
      SongTiTextView_New buyOneTv = ViewBindings.findChildViewById(rootView, id);
      if (buyOneTv == null) {
        break missingId;
      }

      id = R.id.buy_two_tv;
      SongTiTextView_New buyTwoTv = ViewBindings.findChildViewById(rootView, id);
      if (buyTwoTv == null) {
        break missingId;
      }

      id = R.id.chk_alipay;
      // A CheckBox is required at this id; a view of another type here fails with a
      // ClassCastException rather than being reported as missing.
      CheckBox chkAlipay = ViewBindings.findChildViewById(rootView, id);
      if (chkAlipay == null) {
        break missingId;
      }

      id = R.id.chk_wxpay;
      CheckBox chkWxpay = ViewBindings.findChildViewById(rootView, id);
      if (chkWxpay == null) {
        break missingId;
      }

      id = R.id.choice_serise_tv;
      SongTiTextView_New choiceSeriseTv = ViewBindings.findChildViewById(rootView, id);
      if (choiceSeriseTv == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coin_tv;
      SongTiTextView_New coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.finger_iv;
      SimpleDraweeView fingerIv = ViewBindings.findChildViewById(rootView, id);
      if (fingerIv == null) {
        break missingId;
      }

      id = R.id.iv_alipay;
      ImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_wxpay;
      ImageView ivWxpay = ViewBindings.findChildViewById(rootView, id);
      if (ivWxpay == null) {
        break missingId;
      }

      id = R.id.lable1_tv;
      SongTiTextView_New lable1Tv = ViewBindings.findChildViewById(rootView, id);
      if (lable1Tv == null) {
        break missingId;
      }

      id = R.id.pay_title;
      SongTiTextView_New payTitle = ViewBindings.findChildViewById(rootView, id);
      if (payTitle == null) {
        break missingId;
      }

      id = R.id.rule_back;
      ImageView ruleBack = ViewBindings.findChildViewById(rootView, id);
      if (ruleBack == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutInteractionVideoBuyBinding((ConstraintLayout) rootView, buyOneTv, buyTwoTv,
          chkAlipay, chkWxpay, choiceSeriseTv, coinIcon, coinTv, fingerIv, ivAlipay, ivWxpay,
          lable1Tv, payTitle, ruleBack);
    }
    // The id still holds the lookup that broke out of the block, so this names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
