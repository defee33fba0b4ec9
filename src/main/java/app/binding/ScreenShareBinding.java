/*
 * Holds direct references to the views of a screen-share layout whose root is a RelativeLayout, so
 * callers reach them without repeated lookups. The static bind method looks up nine child ids in a
 * fixed order under a given root, wraps the footer, guide and title bar children in their own
 * bindings, and builds the instance. The constructor only stores what it is given. If any id is
 * absent, bind throws a NullPointerException whose message ends with that id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class ScreenShareBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llEmptySearch;

  /**
   * Binding of the included footer layout, not a view. Its own bind has already resolved that
   * layout's children before this instance exists.
   */
  @NonNull
  public final ScreenShareSearchingBinding llFooterSearch;

  @NonNull
  public final LinearlayoutScreenShareGuideBinding llLayoutShareQuestion;

  @NonNull
  public final LinearLayout llScreenShareSearchDevice;

  @NonNull
  public final RecyclerView rvScreenShareDeviceList;

  /**
   * Nested TitleBarBinding. Its bind casts the included root to RelativeLayout, so the title bar
   * layout must keep that root type.
   */
  @NonNull
  public final TitleBarBinding screenShareTitleBar;

  @NonNull
  public final ScrollView svScreenShare;

  @NonNull
  public final ImageView tvBanner;

  @NonNull
  public final SongTiTextView_New tvEmptyWy;

  public ScreenShareBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llEmptySearch, @NonNull ScreenShareSearchingBinding llFooterSearch,
      @NonNull LinearlayoutScreenShareGuideBinding llLayoutShareQuestion,
      @NonNull LinearLayout llScreenShareSearchDevice,
      @NonNull RecyclerView rvScreenShareDeviceList, @NonNull TitleBarBinding screenShareTitleBar,
      @NonNull ScrollView svScreenShare, @NonNull ImageView tvBanner,
      @NonNull SongTiTextView_New tvEmptyWy) {
    this.rootView = rootView;
    this.llEmptySearch = llEmptySearch;
    this.llFooterSearch = llFooterSearch;
    this.llLayoutShareQuestion = llLayoutShareQuestion;
    this.llScreenShareSearchDevice = llScreenShareSearchDevice;
    this.rvScreenShareDeviceList = rvScreenShareDeviceList;
    this.screenShareTitleBar = screenShareTitleBar;
    this.svScreenShare = svScreenShare;
    this.tvBanner = tvBanner;
    this.tvEmptyWy = tvEmptyWy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * id is reassigned before every lookup, so a break leaves it naming exactly the failed view.
   * Lookups search below rootView, not rootView itself, and a view of an unexpected class fails
   * with ClassCastException at the assignment.
   */
  @NonNull
  public static ScreenShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ll_empty_search;
      LinearLayout llEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (llEmptySearch == null) {
        break missingId;
      }

      id = R.id.ll_footer_search;
      View llFooterSearch = ViewBindings.findChildViewById(rootView, id);
      if (llFooterSearch == null) {
        break missingId;
      }
      // A missing child inside the footer layout throws from ScreenShareSearchingBinding.bind,
      // naming that inner child, before ll_layout_share_question and later ids are tried.
      ScreenShareSearchingBinding binding_llFooterSearch = ScreenShareSearchingBinding.bind(llFooterSearch);

      id = R.id.ll_layout_share_question;
      View llLayoutShareQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutShareQuestion == null) {
        break missingId;
      }
      LinearlayoutScreenShareGuideBinding binding_llLayoutShareQuestion = LinearlayoutScreenShareGuideBinding.bind(llLayoutShareQuestion);

      id = R.id.ll_screen_share_search_device;
      LinearLayout llScreenShareSearchDevice = ViewBindings.findChildViewById(rootView, id);
      if (llScreenShareSearchDevice == null) {
        break missingId;
      }

      id = R.id.rv_screen_share_device_list;
      RecyclerView rvScreenShareDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvScreenShareDeviceList == null) {
        break missingId;
      }

      id = R.id.screen_share_title_bar;
      View screenShareTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (screenShareTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_screenShareTitleBar = TitleBarBinding.bind(screenShareTitleBar);

      id = R.id.sv_screen_share;
      ScrollView svScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (svScreenShare == null) {
        break missingId;
      }

      id = R.id.tv_banner;
      ImageView tvBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvBanner == null) {
        break missingId;
      }

      id = R.id.tv_empty_wy;
      SongTiTextView_New tvEmptyWy = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyWy == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed. A root that is not a RelativeLayout
      // therefore fails here with ClassCastException rather than a missing-id error.
      return new ScreenShareBinding((RelativeLayout) rootView, llEmptySearch,
          binding_llFooterSearch, binding_llLayoutShareQuestion, llScreenShareSearchDevice,
          rvScreenShareDeviceList, binding_screenShareTitleBar, svScreenShare, tvBanner,
          tvEmptyWy);
    }
    // Reached only through a break, because a successful run returns inside the block. Example: if
    // ll_footer_search is absent, id still holds that id and the message ends with its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
