/*
 * Wraps a single RelativeLayout with no child lookups, exposing that one view as both rootView and
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout root;

  public SingleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleLayoutBinding bind(@NonNull View rootView) {
    // There are no lookups that would fail first, so a null root is rejected explicitly here.
    if (rootView == null) {
      throw new NullPointerException(util.StringDecoder.decode(new byte[] {},
          new byte[] {}));
    }

    // Throws ClassCastException when the view is not a RelativeLayout.
    RelativeLayout root = (RelativeLayout) rootView;

    return new SingleLayoutBinding(root, root);
  }
}
