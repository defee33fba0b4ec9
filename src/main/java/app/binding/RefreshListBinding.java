/*
 * Binds a list layout with a ConstraintLayout root that holds a RecyclerView, a SmartRefreshLayout
 * and two included layouts, one for network errors and one for an empty state. Callers pass an
 * already inflated root to bind, which resolves each child by id and wraps each included root in
 * its own binding. It returns a binding with every field set, or it throws with the resource name
 * of the first id that was not found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import util.StringDecoder;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView contentRv;

  /**
   * The binding of the layout included as layout_net_error, the same include id that
   * HomePageBinding uses.
   */
  @NonNull
  public final NetErrorBinding netError;

  /**
   * The binding of the layout included under layout_not_data.
   */
  @NonNull
  public final NoDataBinding notData;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public RefreshListBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView contentRv,
      @NonNull NetErrorBinding netError, @NonNull NoDataBinding notData,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.contentRv = contentRv;
    this.netError = netError;
    this.notData = notData;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves the missing view's id in place; for
      // example, if content_rv and layout_net_error are found but layout_not_data is not, the
      // message names layout_not_data.
      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.layout_net_error;
      View netError = ViewBindings.findChildViewById(rootView, id);
      if (netError == null) {
        break missingId;
      }
      // Wraps the found include root so its children are reached through netError.
      NetErrorBinding binding_netError = NetErrorBinding.bind(netError);

      id = R.id.layout_not_data;
      View notData = ViewBindings.findChildViewById(rootView, id);
      if (notData == null) {
        break missingId;
      }
      NoDataBinding binding_notData = NoDataBinding.bind(notData);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RefreshListBinding((ConstraintLayout) rootView, contentRv, binding_netError, binding_notData,
          refreshLayout);
    }
    // Turns the stored id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
