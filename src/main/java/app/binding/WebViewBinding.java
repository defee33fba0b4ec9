/*
 * Binds a layout that pairs an included network error view with a FrameLayout container under a
 * ConstraintLayout root. bind resolves the error include first, wraps it in NetErrorBinding, then
 * finds webview_layout, and throws a NullPointerException naming whichever id is missing first.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import util.StringDecoder;

import cc.pelrimex.tool.R;

public final class WebViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final NetErrorBinding netErrorLayout;

  public final FrameLayout webviewContainer;

  public WebViewBinding(ConstraintLayout rootView,
      NetErrorBinding netErrorLayout, FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.netErrorLayout = netErrorLayout;
    this.webviewContainer = webviewContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WebViewBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.layout_net_error;
      View layoutNetError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetError == null) {
        break missingId;
      }
      // Any exception from NetErrorBinding.bind propagates from here before webview_layout is
      // looked up.
      NetErrorBinding netErrorLayout = NetErrorBinding.bind(layoutNetError);

      id = R.id.webview_layout;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      return new WebViewBinding((ConstraintLayout) rootView, netErrorLayout, webviewContainer);
    }
    // With layout_net_error missing, id still holds that id and the message names it; with only
    // webview_layout missing, it names webview_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[] {

    }, new byte[] {

    }).concat(missingId));
  }
}
