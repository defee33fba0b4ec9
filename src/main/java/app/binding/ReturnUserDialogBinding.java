/*
 * Binds a dialog layout with a close button, a background SimpleDraweeView, a nested countdown
 * block and a product text. inflate creates the layout and hands its root to bind. bind resolves
 * four children in order, wraps the countdown view in a CountdownBinding, and either returns an
 * instance or throws naming the first absent id.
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

public final class ReturnUserDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final SimpleDraweeView dialogBg;

  @NonNull
  public final CountdownBinding layoutReturnTime;

  @NonNull
  public final SongTiTextView_New productTv;

  public ReturnUserDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull SimpleDraweeView dialogBg, @NonNull CountdownBinding layoutReturnTime,
      @NonNull SongTiTextView_New productTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.layoutReturnTime = layoutReturnTime;
    this.productTv = productTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller decides where the returned root goes.
   */
  @NonNull
  public static ReturnUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is attached by calling
   * addView on it.
   */
  @NonNull
  public static ReturnUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_return_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Four lookups run in order. Example: if close_iv and dialog_bg exist but layout_return_time is
   * absent, the third check breaks out, CountdownBinding.bind is never called, and the exception
   * names layout_return_time.
   */
  @NonNull
  public static ReturnUserDialogBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.layout_return_time;
      View layoutReturnTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutReturnTime == null) {
        break missingId;
      }
      // The plain View is replaced by its CountdownBinding; only the binding reaches the
      // constructor and the layoutReturnTime field.
      CountdownBinding binding_layoutReturnTime = CountdownBinding.bind(layoutReturnTime);

      id = R.id.product_tv;
      SongTiTextView_New productTv = ViewBindings.findChildViewById(rootView, id);
      if (productTv == null) {
        break missingId;
      }

      return new ReturnUserDialogBinding((ConstraintLayout) rootView, closeIv, dialogBg,
          binding_layoutReturnTime, productTv);
    }
    // Only reached through a break; id names the absent view whose resource name closes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
