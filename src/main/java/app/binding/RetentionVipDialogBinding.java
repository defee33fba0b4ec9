/*
 * Binds a dialog layout that has two parallel sets of controls, one with plain ids and one whose
 * ids end in _lan. Each set has its own close button, background image, countdown block, price
 * text and product text, and each has a ConstraintLayout Group. Setting visibility on a Group
 * applies it to the views that Group references in the layout. inflate creates the layout and
 * passes it to bind, which resolves every id in order or throws on the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class RetentionVipDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView closeIvLan;

  @NonNull
  public final SimpleDraweeView dialogBg;

  @NonNull
  public final SimpleDraweeView dialogBgLan;

  /**
   * A ConstraintLayout Group helper rather than a visible view. Changing its visibility changes
   * the visibility of the views it references.
   */
  @NonNull
  public final Group groupLan;

  @NonNull
  public final Group groupVertical;

  /**
   * A nested CountdownBinding built from the view found at layout_retention_time; its _lan
   * counterpart below is a separate instance of the same type.
   */
  @NonNull
  public final CountdownBinding layoutRetentionTime;

  @NonNull
  public final CountdownBinding layoutRetentionTimeLan;

  @NonNull
  public final SongTiTextView_New priceTv;

  @NonNull
  public final SongTiTextView_New priceTvLan;

  @NonNull
  public final SongTiTextView_New productTv;

  @NonNull
  public final SongTiTextView_New productTvLan;

  public RetentionVipDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull ImageView closeIvLan, @NonNull SimpleDraweeView dialogBg,
      @NonNull SimpleDraweeView dialogBgLan, @NonNull Group groupLan,
      @NonNull Group groupVertical, @NonNull CountdownBinding layoutRetentionTime,
      @NonNull CountdownBinding layoutRetentionTimeLan, @NonNull SongTiTextView_New priceTv,
      @NonNull SongTiTextView_New priceTvLan, @NonNull SongTiTextView_New productTv,
      @NonNull SongTiTextView_New productTvLan) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.closeIvLan = closeIvLan;
    this.dialogBg = dialogBg;
    this.dialogBgLan = dialogBgLan;
    this.groupLan = groupLan;
    this.groupVertical = groupVertical;
    this.layoutRetentionTime = layoutRetentionTime;
    this.layoutRetentionTimeLan = layoutRetentionTimeLan;
    this.priceTv = priceTv;
    this.priceTvLan = priceTvLan;
    this.productTv = productTv;
    this.productTvLan = productTvLan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes no parent and never attaches, so the inflater builds no
   * layout parameters for the root from any container.
   */
  @NonNull
  public static RetentionVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the layout root, then adds it only when
   * attachToParent is true. In that case parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static RetentionVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_retention_vip_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve ids are resolved in the listed order, and id always holds the one being tried. Example:
   * if both close buttons and dialog_bg exist but dialog_bg_lan does not, the fourth check breaks
   * out and the exception names dialog_bg_lan, with no later id searched.
   */
  @NonNull
  public static RetentionVipDialogBinding bind(@NonNull View rootView) {
    int id;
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
      SimpleDraweeView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.dialog_bg_lan;
      SimpleDraweeView dialogBgLan = ViewBindings.findChildViewById(rootView, id);
      if (dialogBgLan == null) {
        break missingId;
      }

      id = R.id.group_lan;
      Group groupLan = ViewBindings.findChildViewById(rootView, id);
      if (groupLan == null) {
        break missingId;
      }

      id = R.id.group_vertical;
      Group groupVertical = ViewBindings.findChildViewById(rootView, id);
      if (groupVertical == null) {
        break missingId;
      }

      id = R.id.layout_retention_time;
      View layoutRetentionTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetentionTime == null) {
        break missingId;
      }
      // Each countdown view is wrapped by CountdownBinding.bind as soon as it is found, so the
      // fields hold bindings, not views. Any exception from that call propagates before the
      // remaining ids are checked.
      CountdownBinding binding_layoutRetentionTime = CountdownBinding.bind(layoutRetentionTime);

      id = R.id.layout_retention_time_lan;
      View layoutRetentionTimeLan = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetentionTimeLan == null) {
        break missingId;
      }
      CountdownBinding binding_layoutRetentionTimeLan = CountdownBinding.bind(layoutRetentionTimeLan);

      id = R.id.price_tv;
      SongTiTextView_New priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.price_tv_lan;
      SongTiTextView_New priceTvLan = ViewBindings.findChildViewById(rootView, id);
      if (priceTvLan == null) {
        break missingId;
      }

      id = R.id.product_tv;
      SongTiTextView_New productTv = ViewBindings.findChildViewById(rootView, id);
      if (productTv == null) {
        break missingId;
      }

      id = R.id.product_tv_lan;
      SongTiTextView_New productTvLan = ViewBindings.findChildViewById(rootView, id);
      if (productTvLan == null) {
        break missingId;
      }

      // The plain and _lan variants alternate in each pair, except the groups, where groupLan
      // comes before groupVertical. Both are Group, so swapping those two would still compile
      // while wiring the wrong field. The root cast requires a ConstraintLayout.
      return new RetentionVipDialogBinding((ConstraintLayout) rootView, closeIv, closeIvLan,
          dialogBg, dialogBgLan, groupLan, groupVertical, binding_layoutRetentionTime,
          binding_layoutRetentionTimeLan, priceTv, priceTvLan, productTv, productTvLan);
    }
    // Reached only through a break, so id names the first absent view; its resource name is
    // appended to the decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
