/*
 * Binds a layout whose ConstraintLayout root holds a FrameLayout container and a title bar view.
 * bind looks up the container, reuses the root as contentLayout, then finds the title bar and lets
 * TitleBarBinding.bind resolve its inner views. The result therefore holds a nested binding for
 * the title bar rather than a plain view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class MovieListFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nested binding built from the title_bar view; its own fields come from TitleBarBinding.bind.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  public MovieListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout contentLayout,
      @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieListFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.movie_list_fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This cast sits between the two lookups and runs before title_bar is searched, so a root
      // that is not a ConstraintLayout throws ClassCastException even when title_bar is also
      // missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Only reached with a non-null view; what happens if that view lacks its own children is up
      // to TitleBarBinding.bind, not this method's missingId block.
      TitleBarBinding titleBarBinding = TitleBarBinding.bind(titleBar);

      return new MovieListFragmentBinding((ConstraintLayout) rootView, fragmentContainer,
          contentLayout, titleBarBinding);
    }
    // Reached only through a break, with id left at movie_list_fragment_container or title_bar,
    // the only two lookups this method makes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{
    }, new byte[]{
    }).concat(missingId));
  }
}
