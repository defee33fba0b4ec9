/*
 * Holds typed references to a pager layout: a ConstraintLayout root with a FrameLayout, a
 * ViewPager2, a MagicIndicator and a plain View. bind finds the four views by id inside an
 * inflated root and fails with a NullPointerException naming the first id it cannot find. getRoot
 * returns the root.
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

public final class HistoryPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout advAreaPageD;

  /**
   * The field names differ from their ids: advAreaPageD is found under adv_view, viewPager under
   * history_vp, magicIndicator under tab_magicIndicator and statusBarView under top_margin.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final View statusBarView;

  public HistoryPagerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout advAreaPageD,
      @NonNull ViewPager2 viewPager, @NonNull MagicIndicator magicIndicator,
      @NonNull View statusBarView) {
    this.rootView = rootView;
    this.advAreaPageD = advAreaPageD;
    this.viewPager = viewPager;
    this.magicIndicator = magicIndicator;
    this.statusBarView = statusBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryPagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared. A break leaves id holding the failing id,
    // so with adv_view present and history_vp absent the message names history_vp.
    missingId: {
      id = R.id.adv_view;
      FrameLayout advAreaPageD = ViewBindings.findChildViewById(rootView, id);
      if (advAreaPageD == null) {
        break missingId;
      }

      id = R.id.history_vp;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.top_margin;
      // This lookup is typed as plain View, so a view of any class carrying top_margin matches.
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all four views were found.
      return new HistoryPagerBinding((ConstraintLayout) rootView, advAreaPageD, viewPager,
          magicIndicator, statusBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
