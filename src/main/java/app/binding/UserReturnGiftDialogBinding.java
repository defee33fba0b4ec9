/*
 * Binds the return-gift dialog's views: a close image, a background image, a poster image and a
 * price text, all under a ConstraintLayout root. inflate builds the tree and passes it to bind.
 * bind looks up the four children in a fixed order and returns a holder of final references only
 * when every one exists. A missing child ends in a NullPointerException naming its id.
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

import util.StringDecoder;

public final class UserReturnGiftDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final SimpleDraweeView dialogBg;

  @NonNull
  public final SimpleDraweeView posterSv;

  @NonNull
  public final SongTiTextView_New priceTv;

  public UserReturnGiftDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull SimpleDraweeView dialogBg,
      @NonNull SimpleDraweeView posterSv, @NonNull SongTiTextView_New priceTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.posterSv = posterSv;
    this.priceTv = priceTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReturnGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReturnGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout parameters and attaches by hand afterwards, so the
    // returned view is the layout root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_user_return_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReturnGiftDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before searching. For example, if close_iv and dialog_bg are found but
    // poster_sv is not, the break leaves id at poster_sv and price_tv is never searched.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      SimpleDraweeView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.poster_sv;
      SimpleDraweeView posterSv = ViewBindings.findChildViewById(rootView, id);
      if (posterSv == null) {
        break missingId;
      }

      id = R.id.price_tv;
      SongTiTextView_New priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a missing child is reported
      // before a wrong root type.
      return new UserReturnGiftDialogBinding((ConstraintLayout) rootView, closeIv, dialogBg,
          posterSv, priceTv);
    }
    // The message is the decoded prefix followed by the missing view's resource name, such as
    // package:id/poster_sv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[] {},
        new byte[] {}).concat(missingId));
  }
}
