/*
 * Holds typed references to the views of a home page layout with a ConstraintLayout root: activity
 * and history images and texts, two ConstraintLayout Groups, an included network-error layout,
 * search, sign and scroll-tip views, and a TabLayout paired with a ViewPager2. Callers pass an
 * already inflated root to bind, which searches for twenty children by id in a fixed order. If
 * every lookup succeeds it builds the binding, wrapping the included layout in its own
 * NetErrorBinding; otherwise it stops at the first missing id and throws with that id's resource
 * name. Every field is therefore non-null once an instance exists.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import util.StringDecoder;

public final class HomePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityCloseIv;

  /**
   * A ConstraintLayout Group, a helper that draws nothing itself; setting its visibility applies
   * to every view it references, so the activity views can be shown or hidden together through it.
   */
  @NonNull
  public final Group activityGroup;

  @NonNull
  public final SimpleDraweeView activityIv;

  @NonNull
  public final ImageView cameraIv;

  @NonNull
  public final ImageView historyBg;

  @NonNull
  public final SongTiTextView_New historyBtn;

  @NonNull
  public final ImageView historyClose;

  @NonNull
  public final SimpleDraweeView historyCornerSv;

  /**
   * Also a ConstraintLayout Group, so it toggles the visibility of all the history views it
   * references in one call.
   */
  @NonNull
  public final Group historyGroup;

  @NonNull
  public final SongTiTextView_New historyNum;

  @NonNull
  public final SimpleDraweeView historyVideoImg;

  @NonNull
  public final SongTiTextView_New historyVideoName;

  @NonNull
  public final SongTiTextView_New historyVideoName1;

  @NonNull
  public final SongTiTextView_New historyVideoName2;

  /**
   * Not a view but the binding of the layout included under layout_net_error; its own fields give
   * access to that layout's children.
   */
  @NonNull
  public final NetErrorBinding layoutNetError;

  @NonNull
  public final SongTiTextView_New scrollTipsTv;

  @NonNull
  public final SongTiTextView_New searchTv;

  @NonNull
  public final SimpleDraweeView signIv;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Found independently of tabLayout; any linking of the tabs to the pages is left to the caller.
   */
  @NonNull
  public final ViewPager2 tabVp;

  public HomePageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView activityCloseIv,
      @NonNull Group activityGroup, @NonNull SimpleDraweeView activityIv,
      @NonNull ImageView cameraIv, @NonNull ImageView historyBg,
      @NonNull SongTiTextView_New historyBtn, @NonNull ImageView historyClose,
      @NonNull SimpleDraweeView historyCornerSv, @NonNull Group historyGroup,
      @NonNull SongTiTextView_New historyNum, @NonNull SimpleDraweeView historyVideoImg,
      @NonNull SongTiTextView_New historyVideoName, @NonNull SongTiTextView_New historyVideoName1,
      @NonNull SongTiTextView_New historyVideoName2, @NonNull NetErrorBinding layoutNetError,
      @NonNull SongTiTextView_New scrollTipsTv, @NonNull SongTiTextView_New searchTv,
      @NonNull SimpleDraweeView signIv, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 tabVp) {
    this.rootView = rootView;
    this.activityCloseIv = activityCloseIv;
    this.activityGroup = activityGroup;
    this.activityIv = activityIv;
    this.cameraIv = cameraIv;
    this.historyBg = historyBg;
    this.historyBtn = historyBtn;
    this.historyClose = historyClose;
    this.historyCornerSv = historyCornerSv;
    this.historyGroup = historyGroup;
    this.historyNum = historyNum;
    this.historyVideoImg = historyVideoImg;
    this.historyVideoName = historyVideoName;
    this.historyVideoName1 = historyVideoName1;
    this.historyVideoName2 = historyVideoName2;
    this.layoutNetError = layoutNetError;
    this.scrollTipsTv = scrollTipsTv;
    this.searchTv = searchTv;
    this.signIv = signIv;
    this.tabLayout = tabLayout;
    this.tabVp = tabVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup and left unchanged on a break, so the exception names the
      // first view that is absent. Lookups follow id-name order, so with both camera_iv and
      // sign_iv missing only camera_iv is reported.
      id = R.id.activity_close_iv;
      ImageView activityCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (activityCloseIv == null) {
        break missingId;
      }

      id = R.id.activity_group;
      // Group extends View, so the lookup finds it among the children like any other widget.
      Group activityGroup = ViewBindings.findChildViewById(rootView, id);
      if (activityGroup == null) {
        break missingId;
      }

      id = R.id.activity_iv;
      SimpleDraweeView activityIv = ViewBindings.findChildViewById(rootView, id);
      if (activityIv == null) {
        break missingId;
      }

      id = R.id.camera_iv;
      ImageView cameraIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraIv == null) {
        break missingId;
      }

      id = R.id.history_bg;
      ImageView historyBg = ViewBindings.findChildViewById(rootView, id);
      if (historyBg == null) {
        break missingId;
      }

      id = R.id.history_btn;
      SongTiTextView_New historyBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyBtn == null) {
        break missingId;
      }

      id = R.id.history_close;
      ImageView historyClose = ViewBindings.findChildViewById(rootView, id);
      if (historyClose == null) {
        break missingId;
      }

      id = R.id.history_corner_sv;
      SimpleDraweeView historyCornerSv = ViewBindings.findChildViewById(rootView, id);
      if (historyCornerSv == null) {
        break missingId;
      }

      id = R.id.history_group;
      Group historyGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyGroup == null) {
        break missingId;
      }

      id = R.id.history_num;
      SongTiTextView_New historyNum = ViewBindings.findChildViewById(rootView, id);
      if (historyNum == null) {
        break missingId;
      }

      id = R.id.history_video_img;
      SimpleDraweeView historyVideoImg = ViewBindings.findChildViewById(rootView, id);
      if (historyVideoImg == null) {
        break missingId;
      }

      id = R.id.history_video_name;
      SongTiTextView_New historyVideoName = ViewBindings.findChildViewById(rootView, id);
      if (historyVideoName == null) {
        break missingId;
      }

      id = R.id.history_video_name1;
      SongTiTextView_New historyVideoName1 = ViewBindings.findChildViewById(rootView, id);
      if (historyVideoName1 == null) {
        break missingId;
      }

      id = R.id.history_video_name2;
      SongTiTextView_New historyVideoName2 = ViewBindings.findChildViewById(rootView, id);
      if (historyVideoName2 == null) {
        break missingId;
      }

      id = R.id.layout_net_error;
      // The included layout's root is found by its include id as a plain View, and then it is
      // handed to NetErrorBinding.
      View layoutNetError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetError == null) {
        break missingId;
      }
      // Runs only after the include root is found, so a missing layout_net_error is reported here
      // before any of the later lookups.
      NetErrorBinding binding_layoutNetError = NetErrorBinding.bind(layoutNetError);

      id = R.id.scroll_tips_tv;
      SongTiTextView_New scrollTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (scrollTipsTv == null) {
        break missingId;
      }

      id = R.id.search_tv;
      SongTiTextView_New searchTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTv == null) {
        break missingId;
      }

      id = R.id.sign_iv;
      SimpleDraweeView signIv = ViewBindings.findChildViewById(rootView, id);
      if (signIv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The remaining lookups follow the same pattern; tab_layout and tab_vp come last, so they
      // are reported only when every earlier view was found.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_vp;
      ViewPager2 tabVp = ViewBindings.findChildViewById(rootView, id);
      if (tabVp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. The
      // constructor receives binding_layoutNetError, not the raw included view.
      return new HomePageBinding((ConstraintLayout) rootView, activityCloseIv, activityGroup, activityIv,
          cameraIv, historyBg, historyBtn, historyClose, historyCornerSv, historyGroup, historyNum,
          historyVideoImg, historyVideoName, historyVideoName1, historyVideoName2,
          binding_layoutNetError, scrollTipsTv, searchTv, signIv, tabLayout, tabVp);
    }
    // Only reachable through a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
