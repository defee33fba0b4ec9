/*
 * View binding for the video layout. inflate creates R.layout.video and passes the root to bind,
 * which finds the product view, the series label and the ViewPager2 by id and wraps them with the
 * root. A missing view stops bind with a NullPointerException that names that view's resource, and
 * a root that isn't a ConstraintLayout fails the cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.ProductView;

public final class VideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProductView productView;

  @NonNull
  public final TextView seriesTv;

  @NonNull
  public final ViewPager2 viewPager;

  public VideoBinding(@NonNull ConstraintLayout rootView, @NonNull ProductView productView,
      @NonNull TextView seriesTv, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.productView = productView;
    this.seriesTv = seriesTv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout parameters the XML gives the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached, then adds the root by hand when asked, so it is attached at most
    // once. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order; at the first one that fails, id keeps that view's id and control
    // breaks to the throw below.
    missingId: {
      id = R.id.product_view;
      ProductView productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }

      // Looked up under R.id.serise_tv, spelled differently from the field it fills.
      id = R.id.serise_tv;
      TextView seriesTv = ViewBindings.findChildViewById(rootView, id);
      if (seriesTv == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new VideoBinding((ConstraintLayout) rootView, productView, seriesTv, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
