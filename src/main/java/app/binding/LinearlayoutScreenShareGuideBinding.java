/*
 * Wraps a layout whose root is a LinearLayout and whose children are not looked up by id. bind
 * only casts the given view, so a root of any other type throws a ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.pelrimex.tool.R;

public final class LinearlayoutScreenShareGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LinearlayoutScreenShareGuideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearlayoutScreenShareGuideBinding bind(@NonNull View rootView) {
    return new LinearlayoutScreenShareGuideBinding((LinearLayout) rootView);
  }
}
