/*
 * Binds a view tree holding a RecyclerView and two included status sub-layouts, using the same ids
 * as ListWithStatusBinding. bind resolves content_rv, then the network-error include, then the
 * no-data include, turning each include root into its nested binding right after finding it. A
 * missing id stops the lookup and raises a NullPointerException carrying that id's resource name.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

/**
 * A view binding class holding a content list with network error and no data layouts.
 *
 * @see ListWithStatusPageBinding#bind(View)
 */
public final class ListWithStatusPageBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The list of contents main view.
   */
  @NonNull
  public final RecyclerView contentRv;

  /**
   * Network error layout.
   */
  @NonNull
  public final NetErrorBinding netError;

  /**
   * No data layout.
   */
  @NonNull
  public final NoDataBinding notData;

  public ListWithStatusPageBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView contentRv,
      @NonNull NetErrorBinding netError, @NonNull NoDataBinding notData) {
    this.root = root;
    this.contentRv = contentRv;
    this.netError = netError;
    this.notData = notData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListWithStatusPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      // Only the included layout's root is found here; NetErrorBinding.bind is then given that
      // root rather than rootView.
      id = R.id.layout_net_error;
      View layoutNetError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetError == null) {
        break missingId;
      }
      NetErrorBinding netError = NetErrorBinding.bind(layoutNetError);

      id = R.id.layout_not_data;
      View layoutNotData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotData == null) {
        break missingId;
      }
      // Any exception from NoDataBinding.bind propagates out of this method unchanged, since only
      // null lookups are turned into the missing-view error.
      NoDataBinding notData = NoDataBinding.bind(layoutNotData);

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // three lookups succeeded.
      return new ListWithStatusPageBinding((ConstraintLayout) rootView, contentRv, netError,
          notData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(
            StringDecoder.decode(new byte[] {}, new byte[] {})
                .concat(missingId));
  }
}
