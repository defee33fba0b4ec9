/*
 * Holds typed references to the views of the dialog_home_daily_cash layout: a ConstraintLayout
 * root, an amount background image, a FrameLayout around the amount, the amount text view, close
 * and confirm images and a top image. inflate inflates the layout and passes its root to bind;
 * bind also accepts a view inflated elsewhere. bind fills every field or throws, so callers can
 * use each field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class DialogHomeDailyCashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView amountBg;

  /**
   * Found by id like the other children; amountBg and amountTv are looked up separately and are
   * stored as their own fields.
   */
  @NonNull
  public final FrameLayout amountGroup;

  @NonNull
  public final SongTiTextView_New amountTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView confirmBtn;

  @NonNull
  public final ImageView topImg;

  public DialogHomeDailyCashBinding(@NonNull ConstraintLayout root, @NonNull ImageView amountBg,
      @NonNull FrameLayout amountGroup, @NonNull SongTiTextView_New amountTv,
      @NonNull ImageView closeIv, @NonNull ImageView confirmBtn, @NonNull ImageView topImg) {
    this.root = root;
    this.amountBg = amountBg;
    this.amountGroup = amountGroup;
    this.amountTv = amountTv;
    this.closeIv = closeIv;
    this.confirmBtn = confirmBtn;
    this.topImg = topImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogHomeDailyCashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeDailyCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout
    // parameters for it; addView then attaches it when asked. A null parent with attachToParent
    // true is not allowed.
    View root = inflater.inflate(R.layout.dialog_home_daily_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeDailyCashBinding bind(@NonNull View rootView) {
    int id;
    // Each check leaves id at the id being searched, so a break exits with the missing view's id.
    // For example, if amount_bg, amount_group and amount_tv resolve but close_iv does not, the
    // message ends with close_iv's resource name and confirm_btn and top_img are never searched.
    missingId: {
      id = R.id.amount_bg;
      ImageView amountBg = ViewBindings.findChildViewById(rootView, id);
      if (amountBg == null) {
        break missingId;
      }

      id = R.id.amount_group;
      FrameLayout amountGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountGroup == null) {
        break missingId;
      }

      id = R.id.amount_tv;
      SongTiTextView_New amountTv = ViewBindings.findChildViewById(rootView, id);
      if (amountTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      ImageView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.top_img;
      ImageView topImg = ViewBindings.findChildViewById(rootView, id);
      if (topImg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogHomeDailyCashBinding((ConstraintLayout) rootView, amountBg, amountGroup, amountTv, closeIv,
          confirmBtn, topImg);
    }
    // Reached only through a break; the name looked up is for the last id that was set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
