/*
 * Wraps an existing panel view rooted at a ConstraintLayout with typed fields for its text views,
 * two CheckBoxes, images and a Group. bind looks up each child id in turn under the given root and
 * builds the binding only once all are found; otherwise it names the first missing id in a
 * NullPointerException. There is no inflate method, so the panel view must already exist, as when
 * LongVideoPayBinding passes in its layout_buy_portrait child.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

public final class PayPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SongTiTextView_New buyOneTv;

  @NonNull
  public final CheckBox chkAlipay;

  @NonNull
  public final CheckBox chkWxpay;

  @NonNull
  public final SimpleDraweeView fingerIv;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivWxpay;

  @NonNull
  public final SongTiTextView_New lable1Tv;

  @NonNull
  public final Group layoutPay;

  @NonNull
  public final SongTiTextView_New payTitle;

  @NonNull
  public final SongTiTextView_New payTitleTop;

  @NonNull
  public final ImageView ruleBack;

  public PayPanelBinding(@NonNull ConstraintLayout rootView, @NonNull SongTiTextView_New buyOneTv,
      @NonNull CheckBox chkAlipay, @NonNull CheckBox chkWxpay, @NonNull SimpleDraweeView fingerIv,
      @NonNull ImageView ivAlipay, @NonNull ImageView ivWxpay, @NonNull SongTiTextView_New lable1Tv,
      @NonNull Group layoutPay, @NonNull SongTiTextView_New payTitle,
      @NonNull SongTiTextView_New payTitleTop, @NonNull ImageView ruleBack) {
    this.rootView = rootView;
    this.buyOneTv = buyOneTv;
    this.chkAlipay = chkAlipay;
    this.chkWxpay = chkWxpay;
    this.fingerIv = fingerIv;
    this.ivAlipay = ivAlipay;
    this.ivWxpay = ivWxpay;
    this.lable1Tv = lable1Tv;
    this.layoutPay = layoutPay;
    this.payTitle = payTitle;
    this.payTitleTop = payTitleTop;
    this.ruleBack = ruleBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches below rootView's children only. The ids are the same ones LongVideoPayBinding looks
   * up in its outer tree, except that this panel binds no meal_tv.
   */
  @NonNull
  public static PayPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.buy_one_tv;
      SongTiTextView_New buyOneTv = ViewBindings.findChildViewById(rootView, id);
      if (buyOneTv == null) {
        break missingId;
      }

      id = R.id.chk_alipay;
      CheckBox chkAlipay = ViewBindings.findChildViewById(rootView, id);
      if (chkAlipay == null) {
        break missingId;
      }

      id = R.id.chk_wxpay;
      CheckBox chkWxpay = ViewBindings.findChildViewById(rootView, id);
      if (chkWxpay == null) {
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

      // A ConstraintLayout Group is a View, so it is found and null-checked like the other
      // children.
      id = R.id.layout_pay;
      Group layoutPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPay == null) {
        break missingId;
      }

      id = R.id.pay_title;
      SongTiTextView_New payTitle = ViewBindings.findChildViewById(rootView, id);
      if (payTitle == null) {
        break missingId;
      }

      id = R.id.pay_title_top;
      SongTiTextView_New payTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (payTitleTop == null) {
        break missingId;
      }

      id = R.id.rule_back;
      ImageView ruleBack = ViewBindings.findChildViewById(rootView, id);
      if (ruleBack == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PayPanelBinding((ConstraintLayout) rootView, buyOneTv, chkAlipay, chkWxpay,
          fingerIv, ivAlipay, ivWxpay, lable1Tv, layoutPay, payTitle, payTitleTop, ruleBack);
    }
    // Reached only through a break; the resource name of the missing id is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(util.StringDecoder.decode(new byte[] {},
        new byte[] {}).concat(missingId));
  }
}
