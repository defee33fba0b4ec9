/*
 * Holds typed references for a tabbed pager screen: a TabLayout, a ViewPager2, a background image,
 * a product view and a nested network-error holder, all under a RelativeLayout root. Only bind is
 * offered, so callers inflate the layout themselves and pass its root in. bind checks the five
 * child ids in order and throws on the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.ProductView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import util.StringDecoder;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NetErrorBinding layoutNetError;

  @NonNull
  public final ProductView productView;

  @NonNull
  public final SimpleDraweeView tabBg;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 tabVp;

  public TabPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull NetErrorBinding layoutNetError, @NonNull ProductView productView,
      @NonNull SimpleDraweeView tabBg, @NonNull TabLayout tabLayout, @NonNull ViewPager2 tabVp) {
    this.rootView = rootView;
    this.layoutNetError = layoutNetError;
    this.productView = productView;
    this.tabBg = tabBg;
    this.tabLayout = tabLayout;
    this.tabVp = tabVp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout. The cast happens only after every lookup succeeds, so a
   * missing child is reported before a wrong root type.
   */
  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // layout_net_error comes first, so its nested bind runs before product_view and the tab views
    // are searched. For example, with only tab_vp absent, the other four lookups pass and id ends
    // at tab_vp.
    missingId: {
      id = R.id.layout_net_error;
      View layoutNetError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetError == null) {
        break missingId;
      }
      NetErrorBinding binding_layoutNetError = NetErrorBinding.bind(layoutNetError);

      id = R.id.product_view;
      ProductView productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }

      id = R.id.tab_bg;
      SimpleDraweeView tabBg = ViewBindings.findChildViewById(rootView, id);
      if (tabBg == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_vp;
      ViewPager2 tabVp = ViewBindings.findChildViewById(rootView, id);
      if (tabVp == null) {
        break missingId;
      }

      return new TabPagerBinding((RelativeLayout) rootView, binding_layoutNetError, productView,
          tabBg, tabLayout, tabVp);
    }
    // The message joins the decoded prefix with the missing view's resource name, such as
    // package:id/tab_vp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[] {},
        new byte[] {}).concat(missingId));
  }
}
