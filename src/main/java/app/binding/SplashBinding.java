/*
 * Binds a RelativeLayout-rooted tree to typed references: an included net-error layout wrapped in
 * NetErrorBinding, an ad container, a skip text view, and the root itself, which fills both
 * rootView and splashContentView. bind checks three ids in order and throws a NullPointerException
 * naming the first id with no view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NetErrorBinding layoutNetError;

  @NonNull
  public final RelativeLayout splashContentView;

  @NonNull
  public final FrameLayout splashAdLayout;

  @NonNull
  public final TextView splashTvSkip;

  public SplashBinding(@NonNull RelativeLayout rootView, @NonNull NetErrorBinding layoutNetError,
      @NonNull RelativeLayout splashContentView, @NonNull FrameLayout splashAdLayout,
      @NonNull TextView splashTvSkip) {
    this.rootView = rootView;
    this.layoutNetError = layoutNetError;
    this.splashContentView = splashContentView;
    this.splashAdLayout = splashAdLayout;
    this.splashTvSkip = splashTvSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_net_error;
      View layoutNetError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetError == null) {
        break missingId;
      }
      // Wrapped right after it is found; NetErrorBinding.bind runs before the ad layout and skip
      // view are looked up.
      NetErrorBinding binding_layoutNetError = NetErrorBinding.bind(layoutNetError);

      // No lookup here, because the root doubles as the content view. If the root is not a
      // RelativeLayout, this cast fails with ClassCastException before the remaining ids are
      // checked.
      RelativeLayout splashContentView = (RelativeLayout) rootView;

      id = R.id.splash_ad_layout;
      FrameLayout splashAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashAdLayout == null) {
        break missingId;
      }

      id = R.id.splash_tv_skip;
      TextView splashTvSkip = ViewBindings.findChildViewById(rootView, id);
      if (splashTvSkip == null) {
        break missingId;
      }

      // Both root-typed arguments refer to the same object.
      return new SplashBinding((RelativeLayout) rootView, binding_layoutNetError, splashContentView,
          splashAdLayout, splashTvSkip);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(resourceName));
  }
}
