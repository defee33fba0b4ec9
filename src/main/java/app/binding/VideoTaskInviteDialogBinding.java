/*
 * Holds references to a dialog under a ConstraintLayout root: two image views, an ImageFilterView
 * background and five SongTiTextView_New texts. The inflate overloads build
 * dialog_video_task_invite and pass the result to bind. bind resolves eight child ids in order and
 * throws a NullPointerException naming the first missing one.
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

public final class VideoTaskInviteDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView closeIv;

  /**
   * Typed ImageFilterView here, while SimpleDialogBinding binds the same dialog_bg id as
   * ImageView. Each lookup is scoped to its own root, so the two layouts may use different view
   * classes.
   */
  public final ImageFilterView dialogBg;

  public final SongTiTextView_New dialogBtnInvite;

  public final ImageView ivIcon;

  public final SongTiTextView_New moneyUnit;

  public final SongTiTextView_New moreGiftAmount;

  public final SongTiTextView_New tvTitle;

  public final SongTiTextView_New tvTitleTwo;

  public VideoTaskInviteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull ImageFilterView dialogBg,
      @NonNull SongTiTextView_New dialogBtnInvite, @NonNull ImageView ivIcon,
      @NonNull SongTiTextView_New moneyUnit, @NonNull SongTiTextView_New moreGiftAmount,
      @NonNull SongTiTextView_New tvTitle, @NonNull SongTiTextView_New tvTitleTwo) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogBtnInvite = dialogBtnInvite;
    this.ivIcon = ivIcon;
    this.moneyUnit = moneyUnit;
    this.moreGiftAmount = moreGiftAmount;
    this.tvTitle = tvTitle;
    this.tvTitleTwo = tvTitleTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's own layout_width and layout_height are not applied when the
   * view is created, and nothing is attached.
   */
  @NonNull
  public static VideoTaskInviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at parent.addView. inflate itself always receives
   * false, so attachment happens only in the addView step, after LayoutParams are built from
   * parent.
   */
  @NonNull
  public static VideoTaskInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_task_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight lookups in field order, with id updated before each so the break reports the right one.
   * For example, id holds tv_title when only the last two views are absent.
   */
  @NonNull
  public static VideoTaskInviteDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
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

      id = R.id.dialog_btn_invite;
      SongTiTextView_New dialogBtnInvite = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnInvite == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.money_unit;
      SongTiTextView_New moneyUnit = ViewBindings.findChildViewById(rootView, id);
      if (moneyUnit == null) {
        break missingId;
      }

      id = R.id.more_gift_amount;
      SongTiTextView_New moreGiftAmount = ViewBindings.findChildViewById(rootView, id);
      if (moreGiftAmount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SongTiTextView_New tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_two;
      SongTiTextView_New tvTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTwo == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check, made after all eight ids were found.
      return new VideoTaskInviteDialogBinding((ConstraintLayout) rootView, closeIv, dialogBg,
          dialogBtnInvite, ivIcon, moneyUnit, moreGiftAmount, tvTitle, tvTitleTwo);
    }
    // getResourceName yields the package:type/name form of the id, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
