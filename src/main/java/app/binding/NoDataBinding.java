/*
 * Wraps a ConstraintLayout root holding one image view; bind finds that image by id and either
 * returns the binding or throws a NullPointerException ending with the id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class NoDataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView notDataImg;

  public NoDataBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView notDataImg) {
    this.rootView = rootView;
    this.notDataImg = notDataImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id set to not_data_img, the only id checked.
    missingId: {
      id = R.id.not_data_img;
      ImageView notDataImg = ViewBindings.findChildViewById(rootView, id);
      if (notDataImg == null) {
        break missingId;
      }

      return new NoDataBinding((ConstraintLayout) rootView, notDataImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
