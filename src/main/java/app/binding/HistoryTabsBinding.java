/*
 * Binds a layout with a ConstraintLayout root that holds an ad container, a ViewPager2 for history
 * pages, a tab indicator and a top margin view. Callers pass an already inflated root to bind,
 * which resolves each child by id and either returns a binding with every field set or throws
 * naming the first id it could not find.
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

public final class HistoryTabsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final FrameLayout advView;

  @NonNull
  public final ViewPager2 historyVp;

  @NonNull
  public final MagicIndicator tabMagicIndicator;

  @NonNull
  public final View topMargin;

  public HistoryTabsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout2,
      @NonNull FrameLayout advView, @NonNull ViewPager2 historyVp,
      @NonNull MagicIndicator tabMagicIndicator, @NonNull View topMargin) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.advView = advView;
    this.historyVp = historyVp;
    this.tabMagicIndicator = tabMagicIndicator;
    this.topMargin = topMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by casting rather than by a lookup, so it can never cause the
      // missing-id path; the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;

      // From here on, id holds each id before it is searched, so a break leaves it pointing at the
      // missing view; for example, a missing history_vp ends the block with id set to
      // R.id.history_vp.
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

      id = R.id.tab_magicIndicator;
      MagicIndicator tabMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabMagicIndicator == null) {
        break missingId;
      }

      id = R.id.top_margin;
      View topMargin = ViewBindings.findChildViewById(rootView, id);
      if (topMargin == null) {
        break missingId;
      }

      return new HistoryTabsBinding((ConstraintLayout) rootView, constraintLayout2, advView, historyVp,
          tabMagicIndicator, topMargin);
    }
    // Turns the failing id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
