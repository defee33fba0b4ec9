/*
 * Binds the views of the dialog_buy_vip_cash_back layout to typed final fields.
 * inflate(LayoutInflater) delegates to the three-argument overload with no parent, which inflates
 * the layout detached, adds it to parent only on request, and passes the root to bind. bind
 * resolves the six children by id and either returns an immutable binding holding all of them or
 * throws a NullPointerException naming the first id it could not find.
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
 * A view binding class for the layout file {@code dialog_buy_vip_cash_back.xml}.
 *
 * @see DialogBuyVipCashBackBinding#bind(View)
 * @see DialogBuyVipCashBackBinding#inflate(LayoutInflater)
 * @see DialogBuyVipCashBackBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class DialogBuyVipCashBackBinding implements ViewBinding {
  /**
   * The root view of the layout file {@code dialog_buy_vip_cash_back.xml}.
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
  public final SongTiTextView_New dialogBtn;

  @NonNull
  public final SongTiTextView_New dialogContent;

  /**
   * Bound from R.id.dialog_img as a plain ImageView, whereas dialogBg uses ImageFilterView; a view
   * under that id that is not an ImageView makes the cast in bind fail.
   */
  @NonNull
  public final ImageView dialogImg;

  @NonNull
  public final SongTiTextView_New dialogTitle;

  /**
   * Copies the references only and checks none of them for null; bind is the path that guarantees
   * all seven views are present.
   */
  public DialogBuyVipCashBackBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeIv,
      @NonNull ImageFilterView dialogBg, @NonNull SongTiTextView_New dialogBtn,
      @NonNull SongTiTextView_New dialogContent, @NonNull ImageView dialogImg,
      @NonNull SongTiTextView_New dialogTitle) {
    this.root = root;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogBtn = dialogBtn;
    this.dialogContent = dialogContent;
    this.dialogImg = dialogImg;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBuyVipCashBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyVipCashBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params matching its type; the false flag keeps the
    // returned view as the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_buy_vip_cash_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyVipCashBackBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so the throw below reports whichever child was missing
    // first in the order close_iv, dialog_bg, dialog_btn, dialog_content, dialog_img,
    // dialog_title; later ids go unchecked.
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

      id = R.id.dialog_btn;
      SongTiTextView_New dialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      SongTiTextView_New dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_img;
      ImageView dialogImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogImg == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      SongTiTextView_New dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast requires the layout's
      // top view to be a ConstraintLayout.
      return new DialogBuyVipCashBackBinding((ConstraintLayout) rootView, closeIv, dialogBg,
          dialogBtn, dialogContent, dialogImg, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(
            StringDecoder.decode(new byte[] {}, new byte[] {})
                .concat(missingId));
  }
}
