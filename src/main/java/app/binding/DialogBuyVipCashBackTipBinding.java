/*
 * Binds the views of the dialog_buy_vip_cash_back_tip layout to typed final fields. Unlike the
 * other bindings here, the three-argument factory is named inflateAttach, and
 * inflate(LayoutInflater) calls it with no parent and no attaching. Both routes end in bind, which
 * finds the six children in order and returns an immutable binding, or throws a
 * NullPointerException naming the first id that was missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

/**
 * A view binding class for the layout file {@code dialog_buy_vip_cash_back_tip.xml}.
 *
 * @see DialogBuyVipCashBackTipBinding#bind(View)
 * @see DialogBuyVipCashBackTipBinding#inflate(LayoutInflater)
 * @see DialogBuyVipCashBackTipBinding#inflateAttach(LayoutInflater, ViewGroup, boolean)
 */
public final class DialogBuyVipCashBackTipBinding implements ViewBinding {
  /**
   * The root view of the layout file {@code dialog_buy_vip_cash_back_tip.xml}.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Close icon of the dialog.
   */
  @NonNull
  public final ImageView closeIv;

  /**
   * Pop window background view binding.
   */
  @NonNull
  public final ImageFilterView dialogBg;

  @NonNull
  public final SongTiTextView_New dialogBtnBuy;

  @NonNull
  public final SongTiTextView_New dialogBtnWithDraw;

  /**
   * Bound from R.id.tv_title; the field name does not follow the id, so search by the id when
   * tracing this view in the layout.
   */
  @NonNull
  public final SongTiTextView_New titleView;

  /**
   * Bound from R.id.tv_title_two, with the same name-to-id mismatch as titleView.
   */
  @NonNull
  public final SongTiTextView_New titleTwo;

  public DialogBuyVipCashBackTipBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeIv,
      @NonNull ImageFilterView dialogBg, @NonNull SongTiTextView_New dialogBtnBuy,
      @NonNull SongTiTextView_New dialogBtnWithDraw, @NonNull SongTiTextView_New titleView,
      @NonNull SongTiTextView_New titleTwo) {
    this.root = root;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogBtnBuy = dialogBtnBuy;
    this.dialogBtnWithDraw = dialogBtnWithDraw;
    this.titleView = titleView;
    this.titleTwo = titleTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBuyVipCashBackTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the flag must stay false, because inflateAttach calls addView on parent
    // when it is true.
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static DialogBuyVipCashBackTipBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached separately so bind receives the layout root,
    // never the parent.
    View root = inflater.inflate(R.layout.dialog_buy_vip_cash_back_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyVipCashBackTipBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is close_iv, dialog_bg, dialog_btn_buy, dialog_btn_with_draw, tv_title,
    // tv_title_two; e.g. if only tv_title is absent, the first four succeed and the error names
    // tv_title without tv_title_two being searched.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      ImageFilterView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.dialog_btn_buy;
      SongTiTextView_New dialogBtnBuy = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnBuy == null) {
        break missingId;
      }

      id = R.id.dialog_btn_with_draw;
      SongTiTextView_New dialogBtnWithDraw = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnWithDraw == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SongTiTextView_New titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_title_two;
      SongTiTextView_New titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      // The cast requires the top view of the layout to be a ConstraintLayout; otherwise
      // ClassCastException is thrown instead of the missing-view error.
      return new DialogBuyVipCashBackTipBinding((ConstraintLayout) rootView, closeIv, dialogBg,
          dialogBtnBuy, dialogBtnWithDraw, titleView, titleTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(
            StringDecoder.decode(new byte[] {}, new byte[] {})
                .concat(missingId));
  }
}
