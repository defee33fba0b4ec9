/*
 * Binds a splash layout whose root is a RelativeLayout and that has one looked-up child, a
 * FrameLayout at splash_ad_layout. bind either returns an instance or throws naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class SplashAdBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout splashAdLayout;

  public SplashAdBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull FrameLayout splashAdLayout) {
    this.rootView = rootView;
    this.container = container;
    this.splashAdLayout = splashAdLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashAdBinding bind(@NonNull View rootView) {
    // container is the root itself, cast rather than looked up, so container and rootView refer to
    // the same object. findChildViewById searches only below the root and could not return it.
    RelativeLayout container = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.splash_ad_layout;
      FrameLayout splashAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashAdLayout == null) {
        break missingId;
      }

      return new SplashAdBinding((RelativeLayout) rootView, container, splashAdLayout);
    }
    // Reached only when splash_ad_layout is absent; its resource name is appended to the decoded
    // prefix in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
