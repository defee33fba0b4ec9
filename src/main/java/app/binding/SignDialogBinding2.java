/*
 * Binds the sign dialog layout R.layout.dialog_sign_new. The one-argument inflate delegates to the
 * three-argument form with no parent, which inflates the tree and passes its root to bind. bind
 * resolves ten child views by id in a fixed order and returns them in final fields, or throws a
 * NullPointerException naming the first id it could not find. getRoot returns the ConstraintLayout
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SignDialogBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView dialogBg;

  @NonNull
  public final SimpleDraweeView posterSv;

  @NonNull
  public final SongTiTextView_New signBtn;

  @NonNull
  public final ImageView signBtnDouble;

  @NonNull
  public final SongTiTextView_New signDesc;

  @NonNull
  public final SongTiTextView_New signDesc1;

  @NonNull
  public final SongTiTextView_New signPoint;

  @NonNull
  public final ImageView signTitleImg;

  @NonNull
  public final ImageView signedTitleImg;

  public SignDialogBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull ImageView dialogBg, @NonNull SimpleDraweeView posterSv,
      @NonNull SongTiTextView_New signBtn, @NonNull ImageView signBtnDouble,
      @NonNull SongTiTextView_New signDesc, @NonNull SongTiTextView_New signDesc1,
      @NonNull SongTiTextView_New signPoint, @NonNull ImageView signTitleImg,
      @NonNull ImageView signedTitleImg) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.posterSv = posterSv;
    this.signBtn = signBtn;
    this.signBtnDouble = signBtnDouble;
    this.signDesc = signDesc;
    this.signDesc1 = signDesc1;
    this.signPoint = signPoint;
    this.signTitleImg = signTitleImg;
    this.signedTitleImg = signedTitleImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not apply layout params from a parent to the inflated
   * root, and nothing is attached.
   */
  @NonNull
  public static SignDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is always inflated unattached and then added by addView when asked, so bind sees the
   * layout's own root. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static SignDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sign_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fields are filled in a fixed order from close_iv to signed_title_img; the first null ends the
   * lookup, so at most one missing id is reported per call.
   */
  @NonNull
  public static SignDialogBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is set just before its lookup so the break leaves the failing id in place for the
    // message.
    missingId: {
      id = R.id.close_iv;
      // findChildViewById casts its result to the declared type, so a view of another class under
      // one of these ids throws ClassCastException rather than the missing-id exception.
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      ImageView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.poster_sv;
      SimpleDraweeView posterSv = ViewBindings.findChildViewById(rootView, id);
      if (posterSv == null) {
        break missingId;
      }

      id = R.id.sign_btn;
      SongTiTextView_New signBtn = ViewBindings.findChildViewById(rootView, id);
      if (signBtn == null) {
        break missingId;
      }

      id = R.id.sign_btn_double;
      ImageView signBtnDouble = ViewBindings.findChildViewById(rootView, id);
      if (signBtnDouble == null) {
        break missingId;
      }

      id = R.id.sign_desc;
      SongTiTextView_New signDesc = ViewBindings.findChildViewById(rootView, id);
      if (signDesc == null) {
        break missingId;
      }

      id = R.id.sign_desc1;
      SongTiTextView_New signDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (signDesc1 == null) {
        break missingId;
      }

      id = R.id.sign_point;
      SongTiTextView_New signPoint = ViewBindings.findChildViewById(rootView, id);
      if (signPoint == null) {
        break missingId;
      }

      id = R.id.sign_title_img;
      ImageView signTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (signTitleImg == null) {
        break missingId;
      }

      id = R.id.signed_title_img;
      ImageView signedTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (signedTitleImg == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only once all ten lookups succeed.
      return new SignDialogBinding2((ConstraintLayout) rootView, closeIv, dialogBg, posterSv,
          signBtn, signBtnDouble, signDesc, signDesc1, signPoint, signTitleImg, signedTitleImg);
    }
    // Reached only through a break; the missing view's resource name is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(util.StringDecoder.decode(new byte[] {},
        new byte[] {}).concat(missingId));
  }
}
