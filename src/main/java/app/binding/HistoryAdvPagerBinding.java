/*
 * Binds an already inflated view tree holding a ViewPager2, its MagicIndicator tab strip, an ad
 * container and a spacer view. Only bind is offered, so the caller inflates the layout and passes
 * its root, which must be a ConstraintLayout. bind casts the root first, then finds the four
 * children in order, and throws a NullPointerException naming the first missing id if any is
 * absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cc.pelrimex.tool.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import util.StringDecoder;

/**
 * A view binding class holding the history pager, its tab indicator and an ad container.
 *
 * @see HistoryAdvPagerBinding#bind(View)
 */
public final class HistoryAdvPagerBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The root view again, exposed as a container.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Advertise placement.
   */
  @NonNull
  public final FrameLayout advView;

  /**
   * ViewPager2 view.
   */
  @NonNull
  public final ViewPager2 historyVp;

  /**
   * Indicator 控件.
   */
  @NonNull
  public final MagicIndicator tabMagicIndicator;

  /**
   * Top margin spacer.
   */
  @NonNull
  public final View topMargin;

  public HistoryAdvPagerBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull FrameLayout advView,
      @NonNull ViewPager2 historyVp, @NonNull MagicIndicator tabMagicIndicator,
      @NonNull View topMargin) {
    this.root = root;
    this.container = container;
    this.advView = advView;
    this.historyVp = historyVp;
    this.tabMagicIndicator = tabMagicIndicator;
    this.topMargin = topMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HistoryAdvPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.adv_view;
      FrameLayout advView = ViewBindings.findChildViewById(rootView, id);
      if (advView == null) {
        break missingId;
      }

      id = R.id.history_vp;
      ViewPager2 historyVp = ViewBindings.findChildViewById(rootView, id);
      if (historyVp == null) {
        break missingId;
      }

      // The id is spelled tab_magicIndicator, in mixed case, so it must be referenced exactly that
      // way in R.id.
      id = R.id.tab_magicIndicator;
      MagicIndicator tabMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabMagicIndicator == null) {
        break missingId;
      }

      id = R.id.top_margin;
      // Typed as plain View, so any view type under top_margin is accepted; only its absence
      // fails.
      View topMargin = ViewBindings.findChildViewById(rootView, id);
      if (topMargin == null) {
        break missingId;
      }

      // The same cast root is passed for both root and container, so the two fields refer to one
      // object.
      return new HistoryAdvPagerBinding(container, container, advView, historyVp,
          tabMagicIndicator, topMargin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(
            StringDecoder.decode(new byte[] {}, new byte[] {})
                .concat(missingId));
  }
}
