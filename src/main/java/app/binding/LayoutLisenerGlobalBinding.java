/*
 * Binds the layout_lisener_global layout: a ConstraintLayout root holding two ImageViews and a
 * SimpleDraweeView. inflate creates the tree and then calls bind. bind can also wrap an existing
 * root on its own. It resolves the three ids in order and returns a binding only when all are
 * present; otherwise it throws with the first missing id's resource name.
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

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class LayoutLisenerGlobalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView bookCloseIv;

  @NonNull
  public final ImageView bookControlIv;

  @NonNull
  public final SimpleDraweeView bookThumb;

  public LayoutLisenerGlobalBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView bookCloseIv, @NonNull ImageView bookControlIv,
      @NonNull SimpleDraweeView bookThumb) {
    this.root = root;
    this.bookCloseIv = bookCloseIv;
    this.bookControlIv = bookControlIv;
    this.bookThumb = bookThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * There is no one-argument inflate overload; use a null parent and false to get a detached root.
   */
  @NonNull
  public static LayoutLisenerGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind then casts.
    View root = inflater.inflate(R.layout.layout_lisener_global, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLisenerGlobalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.book_close_iv;
      ImageView bookCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (bookCloseIv == null) {
        break missingId;
      }

      id = R.id.book_control_iv;
      ImageView bookControlIv = ViewBindings.findChildViewById(rootView, id);
      if (bookControlIv == null) {
        break missingId;
      }

      id = R.id.book_thumb;
      SimpleDraweeView bookThumb = ViewBindings.findChildViewById(rootView, id);
      if (bookThumb == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new LayoutLisenerGlobalBinding((ConstraintLayout) rootView, bookCloseIv,
          bookControlIv, bookThumb);
    }
    // id still holds the lookup that failed, so its resource name identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
