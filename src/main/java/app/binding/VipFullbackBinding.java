/*
 * Exposes the six children of the dialog_vip_fullback layout, including an ImageFilterView
 * background, as typed final fields on a ConstraintLayout root. The inflate overloads inflate that
 * layout and call bind. bind resolves each child by id in field order and either returns a
 * complete binding or throws with the resource name of the first id not found.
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

public final class VipFullbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageFilterView dialogBg;

  @NonNull
  public final SongTiTextView_New dialogContent;

  @NonNull
  public final ImageView dialogImg;

  @NonNull
  public final SongTiTextView_New dialogTitle;

  @NonNull
  public final SongTiTextView_New toBuyTv;

  /**
   * Public and unchecked, so code that creates an instance directly must supply six non-null views
   * itself.
   */
  public VipFullbackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull ImageFilterView dialogBg, @NonNull SongTiTextView_New dialogContent,
      @NonNull ImageView dialogImg, @NonNull SongTiTextView_New dialogTitle,
      @NonNull SongTiTextView_New toBuyTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogContent = dialogContent;
    this.dialogImg = dialogImg;
    this.dialogTitle = dialogTitle;
    this.toBuyTv = toBuyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipFullbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipFullbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_fullback, parent, false);
    if (attachToParent) {
      // Attaching manually keeps root pointing at the inflated layout root rather than at parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipFullbackBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      // dialog_bg is read as an ImageFilterView here, while the other dialog bindings read their
      // dialog_bg as an ImageView. The generic lookup casts on assignment, so a view of another
      // type under this id throws ClassCastException before the null check.
      ImageFilterView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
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

      id = R.id.to_buy_tv;
      SongTiTextView_New toBuyTv = ViewBindings.findChildViewById(rootView, id);
      if (toBuyTv == null) {
        break missingId;
      }

      return new VipFullbackBinding((ConstraintLayout) rootView, closeIv, dialogBg, dialogContent,
          dialogImg, dialogTitle, toBuyTv);
    }
    // Reached only through a break, so id names the lookup that returned null. If dialog_content
    // is missing, for example, the message ends with dialog_content's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
