/*
 * Binds the video purchase panel: two buy texts, coin, balance, name, series and title texts, a
 * finger image, a back image, a special-offer image and a title container, all under a
 * ConstraintLayout root. inflate builds the tree under a caller-chosen parent and hands it to
 * bind. bind resolves the eleven child ids in a fixed order and either returns the full holder or
 * throws, naming the first missing id. The holder's fields are final and set once in the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class VideoBuyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SongTiTextView_New buyOneTv;

  @NonNull
  public final SongTiTextView_New buyTwoTv;

  @NonNull
  public final SongTiTextView_New coinTv;

  @NonNull
  public final SimpleDraweeView fingerIv;

  @NonNull
  public final SongTiTextView_New myBalanceTv;

  @NonNull
  public final SongTiTextView_New nameTv;

  @NonNull
  public final ImageView ruleBack;

  @NonNull
  public final SongTiTextView_New seriseTv;

  @NonNull
  public final ImageView specialOfferIv;

  /**
   * Filled from the view with id title, not title_tv. The layout must keep that id for this field
   * to bind.
   */
  @NonNull
  public final SongTiTextView_New titleTv;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Only assigns the references it is given and checks nothing. bind is the path that guarantees
   * none of them is null.
   */
  public VideoBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull SongTiTextView_New buyOneTv, @NonNull SongTiTextView_New buyTwoTv,
      @NonNull SongTiTextView_New coinTv, @NonNull SimpleDraweeView fingerIv,
      @NonNull SongTiTextView_New myBalanceTv, @NonNull SongTiTextView_New nameTv,
      @NonNull ImageView ruleBack, @NonNull SongTiTextView_New seriseTv,
      @NonNull ImageView specialOfferIv, @NonNull SongTiTextView_New titleTv,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.buyOneTv = buyOneTv;
    this.buyTwoTv = buyTwoTv;
    this.coinTv = coinTv;
    this.fingerIv = fingerIv;
    this.myBalanceTv = myBalanceTv;
    this.nameTv = nameTv;
    this.ruleBack = ruleBack;
    this.seriseTv = seriseTv;
    this.specialOfferIv = specialOfferIv;
    this.titleTv = titleTv;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists, so callers always name the parent and whether to attach.
   * A null parent is fine when attachToParent is false.
   */
  @NonNull
  public static VideoBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the root is not attached during inflation, so the
    // returned view is the layout root. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.layout_video_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBuyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Eleven lookups each set id before searching. For example, if every view through rule_back is
    // found but serise_tv is absent, the break leaves id at serise_tv. special_offer_iv, title and
    // title_layout are then never searched.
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

      id = R.id.my_balance_tv;
      SongTiTextView_New myBalanceTv = ViewBindings.findChildViewById(rootView, id);
      if (myBalanceTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      SongTiTextView_New nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.rule_back;
      ImageView ruleBack = ViewBindings.findChildViewById(rootView, id);
      if (ruleBack == null) {
        break missingId;
      }

      id = R.id.serise_tv;
      SongTiTextView_New seriseTv = ViewBindings.findChildViewById(rootView, id);
      if (seriseTv == null) {
        break missingId;
      }

      id = R.id.special_offer_iv;
      ImageView specialOfferIv = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferIv == null) {
        break missingId;
      }

      // The id here is title, while the field and parameter are named titleTv.
      id = R.id.title;
      SongTiTextView_New titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eleven lookups succeed. A root of
      // another type throws ClassCastException at this point.
      return new VideoBuyBinding((ConstraintLayout) rootView, buyOneTv, buyTwoTv, coinTv, fingerIv,
          myBalanceTv, nameTv, ruleBack, seriseTv, specialOfferIv, titleTv, titleLayout);
    }
    // The message appends the missing view's resource name, such as package:id/serise_tv, to the
    // decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[] {},
        new byte[] {}).concat(missingId));
  }
}
