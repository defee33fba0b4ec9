/*
 * Gives typed access to the views of the layout_pay_black_version layout. inflate builds the tree
 * from that layout and hands its root to bind. bind finds each of the seven named children by id,
 * casts the root to ConstraintLayout and passes all eight views to the constructor. A binding
 * exists only when every child was found; otherwise bind throws with the resource name of the
 * first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class PayBlackVersionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final SongTiTextView_New buyOneTv;

  public final SongTiTextView_New buyTwoTv;

  public final ImageView coinIcon;

  public final SongTiTextView_New coinTv;

  public final SimpleDraweeView fingerIv;

  public final ImageView ruleBack;

  public final SongTiTextView_New title;

  /**
   * Stores the views exactly as given and checks none of them; bind is the path that guarantees
   * none is null.
   */
  public PayBlackVersionBinding(ConstraintLayout rootView,
      SongTiTextView_New buyOneTv, SongTiTextView_New buyTwoTv,
      ImageView coinIcon, SongTiTextView_New coinTv,
      SimpleDraweeView fingerIv, ImageView ruleBack,
      SongTiTextView_New title) {
    this.rootView = rootView;
    this.buyOneTv = buyOneTv;
    this.buyTwoTv = buyTwoTv;
    this.coinIcon = coinIcon;
    this.coinTv = coinTv;
    this.fingerIv = fingerIv;
    this.ruleBack = ruleBack;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PayBlackVersionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than parent, and
    // bind needs that root. parent is still used to build the root's layout params, and the root
    // is added by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pay_black_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayBlackVersionBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one ends the block and is reported.
    int id;
    // id is declared outside the labelled block so that after a break it still holds the id whose
    // lookup failed.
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

      id = R.id.rule_back;
      ImageView ruleBack = ViewBindings.findChildViewById(rootView, id);
      if (ruleBack == null) {
        break missingId;
      }

      id = R.id.title;
      SongTiTextView_New title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root fails here with
      // ClassCastException instead of the missing-view message.
      return new PayBlackVersionBinding((ConstraintLayout) rootView, buyOneTv, buyTwoTv, coinIcon,
          coinTv, fingerIv, ruleBack, title);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing title view is reported by its title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
