/*
 * Wraps an already inflated article pager screen, whose root must be a ConstraintLayout, and
 * exposes its child views as final fields. The static bind method looks up each required child by
 * id in a fixed order and turns the included network error view into its own NetErrorBinding. It
 * builds the binding only once all six lookups succeed; otherwise it throws a NullPointerException
 * naming the first id that was not found. There is no inflate method, so callers inflate the
 * layout themselves and then call bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import util.StringDecoder;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ArticlePagerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RelativeLayout bottomAdView;

  /**
   * Holds a nested binding for the included error layout rather than a raw view, so that layout's
   * own children are reached through it.
   */
  public final NetErrorBinding netErrorLayout;

  public final SongTiTextView_New pageName;

  public final ViewPager2 pager;

  public final SmartRefreshLayout refreshLayout;

  public final ImageView shareImage;

  public ArticlePagerBinding(ConstraintLayout rootView,
      RelativeLayout bottomAdView, NetErrorBinding netErrorLayout,
      SongTiTextView_New pageName, ViewPager2 pager,
      SmartRefreshLayout refreshLayout, ImageView shareImage) {
    this.rootView = rootView;
    this.bottomAdView = bottomAdView;
    this.netErrorLayout = netErrorLayout;
    this.pageName = pageName;
    this.pager = pager;
    this.refreshLayout = refreshLayout;
    this.shareImage = shareImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ArticlePagerBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each lookup sets id before its check, so after a break id names exactly the missing view; if
    // refresh_layout is absent, the first four lookups pass, id holds R.id.refresh_layout, and
    // share_iv is never looked up.
    missingId: {
      id = R.id.bottom_ad_view;
      RelativeLayout bottomAdView = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdView == null) {
        break missingId;
      }

      id = R.id.layout_net_error;
      View layoutNetError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetError == null) {
        break missingId;
      }
      NetErrorBinding netErrorLayout = NetErrorBinding.bind(layoutNetError);

      id = R.id.page_name;
      SongTiTextView_New pageName = ViewBindings.findChildViewById(rootView, id);
      if (pageName == null) {
        break missingId;
      }

      // The ViewPager2 is found under the recyclerView id; the lookup is generic and its result is
      // cast to the declared type, so the view with this id has to be a ViewPager2 or a
      // ClassCastException follows.
      id = R.id.recyclerView;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      // The root itself is cast here, so binding a view that is not a ConstraintLayout fails with
      // ClassCastException even when every child is present.
      return new ArticlePagerBinding((ConstraintLayout) rootView, bottomAdView, netErrorLayout,
          pageName, pager, refreshLayout, shareImage);
    }
    // Reached only through a break; the message ends with the full resource name of the missing
    // id, after a prefix decoded from the two byte arrays.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[] {

    }, new byte[] {

    }).concat(missingId));
  }
}
