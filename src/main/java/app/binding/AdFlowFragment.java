/*
 * Wraps an already inflated RelativeLayout tree and exposes its progress bar, a nested title bar
 * binding and a frame container as final fields. bind finds each child by id in a fixed order and
 * turns the title bar view into a TitleBarBinding. It builds the object only after every lookup
 * succeeds; otherwise it throws with the resource name of the first id not found. There is no
 * inflate method, so the caller supplies the root view.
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

public final class AdFlowFragment implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TitleBarBinding titlebarLayout;

  @NonNull
  public final FrameLayout webLayout;

  public AdFlowFragment(@NonNull RelativeLayout rootView, @NonNull ProgressBar loadingProgress,
      @NonNull RelativeLayout rootLayout, @NonNull TitleBarBinding titlebarLayout,
      @NonNull FrameLayout webLayout) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.rootLayout = rootLayout;
    this.titlebarLayout = titlebarLayout;
    this.webLayout = webLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdFlowFragment bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout fails here
      // with ClassCastException instead of the missing-view exception.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.titlebar_layout;
      View titlebarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titlebarLayout == null) {
        break missingId;
      }
      // The title bar subview goes through TitleBarBinding.bind, so the field holds that binding
      // rather than the raw view.
      TitleBarBinding binding_titlebarLayout = TitleBarBinding.bind(titlebarLayout);

      id = R.id.web_layout;
      FrameLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      // rootLayout fills both the rootView and rootLayout parameters, so getRoot() and the
      // rootLayout field return the same object.
      return new AdFlowFragment(rootLayout, loadingProgress, rootLayout, binding_titlebarLayout,
          webLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
