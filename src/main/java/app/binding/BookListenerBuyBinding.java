/*
 * Binds the layout_booklistener_buy layout to nine typed view fields. inflate creates the layout
 * and passes its root to bind. bind finds each child by id in the order the fields are declared
 * and returns a binding only when all nine exist; otherwise it throws, naming the first missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class BookListenerBuyBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final SongTiTextView_New buyOneTv;

  public final SongTiTextView_New buyTwoTv;

  public final CheckBox chkAlipay;

  public final CheckBox chkWxpay;

  public final SimpleDraweeView fingerIv;

  public final ImageView ivAlipay;

  public final ImageView ivWxpay;

  public final ImageView ruleBack;

  public final SongTiTextView_New titleTv;

  public BookListenerBuyBinding(ConstraintLayout rootView,
      SongTiTextView_New buyOneTv, SongTiTextView_New buyTwoTv,
      CheckBox chkAlipay, CheckBox chkWxpay, SimpleDraweeView fingerIv,
      ImageView ivAlipay, ImageView ivWxpay, ImageView ruleBack,
      SongTiTextView_New titleTv) {
    // Plain assignments with no checks; bind is the path that guarantees every argument is
    // non-null.
    this.rootView = rootView;
    this.buyOneTv = buyOneTv;
    this.buyTwoTv = buyTwoTv;
    this.chkAlipay = chkAlipay;
    this.chkWxpay = chkWxpay;
    this.fingerIv = fingerIv;
    this.ivAlipay = ivAlipay;
    this.ivWxpay = ivWxpay;
    this.ruleBack = ruleBack;
    this.titleTv = titleTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BookListenerBuyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get layout params from parent, while
    // the lines below decide whether to attach.
    View root = inflater.inflate(R.layout.layout_booklistener_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BookListenerBuyBinding bind(View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // Leaves the block with the id of the first view not found.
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

      // The two check boxes are looked up separately, so a layout with only one of them fails here
      // rather than producing a binding with a null field.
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

      id = R.id.rule_back;
      ImageView ruleBack = ViewBindings.findChildViewById(rootView, id);
      if (ruleBack == null) {
        break missingId;
      }

      id = R.id.title_tv;
      SongTiTextView_New titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. The root is cast to ConstraintLayout,
      // which throws ClassCastException for any other root type.
      return new BookListenerBuyBinding((ConstraintLayout) rootView, buyOneTv, buyTwoTv, chkAlipay,
          chkWxpay, fingerIv, ivAlipay, ivWxpay, ruleBack, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is a decoded prefix with the resource name appended. For example, it
    // ends in id/rule_back when every view before rule_back was found but rule_back was not.
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
