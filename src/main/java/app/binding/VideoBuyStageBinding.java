/*
 * Binds the layout_video_buy_stage layout: a ConstraintLayout root holding twenty-three child
 * views. These are eleven SongTiTextView_New text views, five ImageViews, two SimpleDraweeViews,
 * four CheckBoxes and a FrameLayout container. inflate builds the tree and hands its root to bind.
 * bind finds every child by id and passes all of them, with the cast root, to the constructor in
 * one call. An absent child stops bind at that point with a NullPointerException, so a binding
 * returned by bind has all twenty-four references set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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

public final class VideoBuyStageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final SongTiTextView_New buyOneTv;

  @NonNull
  public final SongTiTextView_New buyTwoTv;

  /**
   * The four CheckBox fields are held as independent references; this class sets no relation
   * between the alipay and wxpay boxes or between the two auto-unlock boxes.
   */
  @NonNull
  public final CheckBox chkAlipay;

  @NonNull
  public final CheckBox chkAutoUnlock1;

  @NonNull
  public final CheckBox chkAutoUnlock2;

  @NonNull
  public final CheckBox chkWxpay;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final SongTiTextView_New coinTv;

  @NonNull
  public final SimpleDraweeView fingerIv;

  @NonNull
  public final SimpleDraweeView inviteFriendIcon;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivWxpay;

  @NonNull
  public final SongTiTextView_New jumpBtn;

  @NonNull
  public final SongTiTextView_New lable1Tv;

  @NonNull
  public final SongTiTextView_New lable2Tv;

  @NonNull
  public final SongTiTextView_New mealTv;

  @NonNull
  public final SongTiTextView_New payTitle;

  @NonNull
  public final SongTiTextView_New payTitleTop;

  @NonNull
  public final ImageView ruleBack;

  @NonNull
  public final SongTiTextView_New tips1Tv;

  @NonNull
  public final SongTiTextView_New tips2Tv;

  /**
   * Only the FrameLayout container is bound; views added into it later are not reachable through
   * this binding.
   */
  @NonNull
  public final FrameLayout webviewLayout;

  /**
   * Parameter order matches the field order and the order in which bind passes its lookups. Adding
   * a view therefore means changing the field list, this signature and the bind call together.
   * Many parameters share a type, so a misplaced argument would still compile.
   */
  public VideoBuyStageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
      @NonNull SongTiTextView_New buyOneTv, @NonNull SongTiTextView_New buyTwoTv,
      @NonNull CheckBox chkAlipay, @NonNull CheckBox chkAutoUnlock1,
      @NonNull CheckBox chkAutoUnlock2, @NonNull CheckBox chkWxpay, @NonNull ImageView coinIcon,
      @NonNull SongTiTextView_New coinTv, @NonNull SimpleDraweeView fingerIv,
      @NonNull SimpleDraweeView inviteFriendIcon, @NonNull ImageView ivAlipay,
      @NonNull ImageView ivWxpay, @NonNull SongTiTextView_New jumpBtn,
      @NonNull SongTiTextView_New lable1Tv, @NonNull SongTiTextView_New lable2Tv,
      @NonNull SongTiTextView_New mealTv, @NonNull SongTiTextView_New payTitle,
      @NonNull SongTiTextView_New payTitleTop, @NonNull ImageView ruleBack,
      @NonNull SongTiTextView_New tips1Tv, @NonNull SongTiTextView_New tips2Tv,
      @NonNull FrameLayout webviewLayout) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.buyOneTv = buyOneTv;
    this.buyTwoTv = buyTwoTv;
    this.chkAlipay = chkAlipay;
    this.chkAutoUnlock1 = chkAutoUnlock1;
    this.chkAutoUnlock2 = chkAutoUnlock2;
    this.chkWxpay = chkWxpay;
    this.coinIcon = coinIcon;
    this.coinTv = coinTv;
    this.fingerIv = fingerIv;
    this.inviteFriendIcon = inviteFriendIcon;
    this.ivAlipay = ivAlipay;
    this.ivWxpay = ivWxpay;
    this.jumpBtn = jumpBtn;
    this.lable1Tv = lable1Tv;
    this.lable2Tv = lable2Tv;
    this.mealTv = mealTv;
    this.payTitle = payTitle;
    this.payTitleTop = payTitleTop;
    this.ruleBack = ruleBack;
    this.tips1Tv = tips1Tv;
    this.tips2Tv = tips2Tv;
    this.webviewLayout = webviewLayout;
  }

  /**
   * Returns the ConstraintLayout root that bind received; every child field lives beneath it, so
   * this is the view to set as content or add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the returned view is the layout root rather than parent. It
   * then adds the root to parent only on request, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static VideoBuyStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_buy_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBuyStageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // The search order follows the field order. The first absent id ends the search, so only one
      // missing view is reported even when several are absent.
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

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
      CheckBox chkAlipay = ViewBindings.findChildViewById(rootView, id);
      if (chkAlipay == null) {
        break missingId;
      }

      id = R.id.chk_auto_unlock1;
      CheckBox chkAutoUnlock1 = ViewBindings.findChildViewById(rootView, id);
      if (chkAutoUnlock1 == null) {
        break missingId;
      }

      id = R.id.chk_auto_unlock2;
      CheckBox chkAutoUnlock2 = ViewBindings.findChildViewById(rootView, id);
      if (chkAutoUnlock2 == null) {
        break missingId;
      }

      id = R.id.chk_wxpay;
      CheckBox chkWxpay = ViewBindings.findChildViewById(rootView, id);
      if (chkWxpay == null) {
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

      // fingerIv and inviteFriendIcon are looked up as SimpleDraweeView. A view with these ids but
      // of another type would fail the assignment with a ClassCastException rather than the
      // missing-view error.
      id = R.id.finger_iv;
      SimpleDraweeView fingerIv = ViewBindings.findChildViewById(rootView, id);
      if (fingerIv == null) {
        break missingId;
      }

      id = R.id.invite_friend_icon;
      SimpleDraweeView inviteFriendIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendIcon == null) {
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

      id = R.id.jump_btn;
      SongTiTextView_New jumpBtn = ViewBindings.findChildViewById(rootView, id);
      if (jumpBtn == null) {
        break missingId;
      }

      id = R.id.lable1_tv;
      SongTiTextView_New lable1Tv = ViewBindings.findChildViewById(rootView, id);
      if (lable1Tv == null) {
        break missingId;
      }

      id = R.id.lable2_tv;
      SongTiTextView_New lable2Tv = ViewBindings.findChildViewById(rootView, id);
      if (lable2Tv == null) {
        break missingId;
      }

      id = R.id.meal_tv;
      SongTiTextView_New mealTv = ViewBindings.findChildViewById(rootView, id);
      if (mealTv == null) {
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

      id = R.id.tips1_tv;
      SongTiTextView_New tips1Tv = ViewBindings.findChildViewById(rootView, id);
      if (tips1Tv == null) {
        break missingId;
      }

      id = R.id.tips2_tv;
      SongTiTextView_New tips2Tv = ViewBindings.findChildViewById(rootView, id);
      if (tips2Tv == null) {
        break missingId;
      }

      // webview_layout is the last lookup, so reaching the constructor call below means all
      // twenty-three children were found.
      id = R.id.webview_layout;
      FrameLayout webviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webviewLayout == null) {
        break missingId;
      }

      // Example: with chk_wxpay absent, the six lookups before it succeed and the seventh returns
      // null. The break skips this return with id equal to R.id.chk_wxpay, and the message ends
      // with a name such as package:id/chk_wxpay. The cast runs only once every child is found,
      // and it throws ClassCastException if the root is not a ConstraintLayout.
      return new VideoBuyStageBinding((ConstraintLayout) rootView, appIcon, buyOneTv, buyTwoTv,
          chkAlipay, chkAutoUnlock1, chkAutoUnlock2, chkWxpay, coinIcon, coinTv, fingerIv,
          inviteFriendIcon, ivAlipay, ivWxpay, jumpBtn, lable1Tv, lable2Tv, mealTv, payTitle,
          payTitleTop, ruleBack, tips1Tv, tips2Tv, webviewLayout);
    }
    // getResourceName turns the stored int id back into its package:type/entry name, so the
    // exception names the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
