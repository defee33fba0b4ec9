/*
 * Binds a ConstraintLayout-rooted tree to typed references, with the root itself also serving as
 * taskFragmentLayout. bind checks the content FrameLayout and then the top margin view, and throws
 * a NullPointerException naming the first id that has no view.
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

public final class TaskFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout taskFragmentLayout;

  @NonNull
  public final FrameLayout taskFragmentContent;

  @NonNull
  public final View topMargin;

  public TaskFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout taskFragmentLayout, @NonNull FrameLayout taskFragmentContent,
      @NonNull View topMargin) {
    this.rootView = rootView;
    this.taskFragmentLayout = taskFragmentLayout;
    this.taskFragmentContent = taskFragmentContent;
    this.topMargin = topMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as taskFragmentLayout. This cast runs before any lookup, so a root of the
      // wrong type fails with ClassCastException before id is ever set.
      ConstraintLayout taskFragmentLayout = (ConstraintLayout) rootView;

      id = R.id.task_fragment_content;
      FrameLayout taskFragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentContent == null) {
        break missingId;
      }

      id = R.id.top_margin;
      View topMargin = ViewBindings.findChildViewById(rootView, id);
      if (topMargin == null) {
        break missingId;
      }

      // rootView and taskFragmentLayout end up as the same object.
      return new TaskFragmentBinding((ConstraintLayout) rootView, taskFragmentLayout,
          taskFragmentContent, topMargin);
    }
    // Reached only through a break, so id already holds the missing child's id.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(resourceName));
  }
}
