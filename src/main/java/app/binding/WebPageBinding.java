/*
 * Holds typed references to a web page layout: a RelativeLayout root, an included title bar
 * wrapped in its own TitleBarBinding, a FrameLayout and a ProgressBar. bind casts the root first,
 * then finds titlebar_layout, web_layout and loading_progress in that order. If any is missing, it
 * throws a NullPointerException ending with that id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final FrameLayout webLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  public WebPageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull TitleBarBinding titleBar, @NonNull FrameLayout webLayout,
      @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.container = container;
    this.titleBar = titleBar;
    this.webLayout = webLayout;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root cast to RelativeLayout, so container and rootView hold the same
      // object. The cast runs before any lookup, so a root of the wrong type fails with a
      // ClassCastException before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.titlebar_layout;
      // The included title bar is found as a plain View and then wrapped by TitleBarBinding.bind.
      // Only its presence under titlebar_layout is checked here.
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);

      id = R.id.web_layout;
      FrameLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new WebPageBinding((RelativeLayout) rootView, container, titleBar, webLayout,
          loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
