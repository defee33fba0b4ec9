/*
 * Collects the long-video screen's views into one holder: two player controllers, a scroll
 * container, series and more lists with their text, banner and VIP images, a product view, and a
 * nested holder for the network-error include. inflate creates the tree and passes it to bind.
 * bind resolves nineteen child ids in a fixed order and builds the holder only when every one is
 * found. Otherwise it throws, naming the first id it could not find. Callers then reach each view
 * through the public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.player.AdvVideoController;
import cc.pelrimex.tool.player.LongVideoController;
import cc.pelrimex.tool.widget.view.ProductView;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class LongVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdvVideoController advPlayer;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final FrameLayout layoutAdv;

  /**
   * Nested holder built by NetErrorBinding.bind from the view found under layout_net_error. The
   * include's own children are reached through this holder, not through fields of this class.
   */
  @NonNull
  public final NetErrorBinding layoutNetError;

  @NonNull
  public final FrameLayout layoutPlayer;

  @NonNull
  public final ImageView layoutVipView;

  @NonNull
  public final RecyclerView moreRv;

  @NonNull
  public final SongTiTextView_New moreTitleTv;

  @NonNull
  public final SongTiTextView_New moreTv;

  @NonNull
  public final LongVideoController player;

  @NonNull
  public final ProductView productView;

  /**
   * Same ConstraintLayout object as rootView, because bind passes one cast value for both
   * constructor arguments.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * A ConstraintLayout Group, so visibility set on it applies to every view it references.
   */
  @NonNull
  public final Group seriseGroup;

  @NonNull
  public final SongTiTextView_New seriseMore;

  @NonNull
  public final RecyclerView seriseRv;

  @NonNull
  public final SongTiTextView_New seriseTitleTv;

  @NonNull
  public final ImageView tvBanner;

  @NonNull
  public final SongTiTextView_New updateTv;

  @NonNull
  public final SongTiTextView_New videoNameTv;

  @NonNull
  public final SongTiTextView_New videoSeriseTv;

  /**
   * Only stores references and does no lookups or null checks. Going through bind is what ensures
   * every argument exists.
   */
  public LongVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvVideoController advPlayer, @NonNull NestedScrollView contentScroll,
      @NonNull FrameLayout layoutAdv, @NonNull NetErrorBinding layoutNetError,
      @NonNull FrameLayout layoutPlayer, @NonNull ImageView layoutVipView,
      @NonNull RecyclerView moreRv, @NonNull SongTiTextView_New moreTitleTv,
      @NonNull SongTiTextView_New moreTv, @NonNull LongVideoController player,
      @NonNull ProductView productView, @NonNull ConstraintLayout layout,
      @NonNull Group seriseGroup, @NonNull SongTiTextView_New seriseMore,
      @NonNull RecyclerView seriseRv, @NonNull SongTiTextView_New seriseTitleTv,
      @NonNull ImageView tvBanner, @NonNull SongTiTextView_New updateTv,
      @NonNull SongTiTextView_New videoNameTv, @NonNull SongTiTextView_New videoSeriseTv) {
    this.rootView = rootView;
    this.advPlayer = advPlayer;
    this.contentScroll = contentScroll;
    this.layoutAdv = layoutAdv;
    this.layoutNetError = layoutNetError;
    this.layoutPlayer = layoutPlayer;
    this.layoutVipView = layoutVipView;
    this.moreRv = moreRv;
    this.moreTitleTv = moreTitleTv;
    this.moreTv = moreTv;
    this.player = player;
    this.productView = productView;
    this.layout = layout;
    this.seriseGroup = seriseGroup;
    this.seriseMore = seriseMore;
    this.seriseRv = seriseRv;
    this.seriseTitleTv = seriseTitleTv;
    this.tvBanner = tvBanner;
    this.updateTv = updateTv;
    this.videoNameTv = videoNameTv;
    this.videoSeriseTv = videoSeriseTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LongVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the returned view is the layout root. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_long_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each of the nineteen lookups sets id before it searches. For example, if only update_tv is
    // missing, every earlier lookup succeeds, the break leaves id at update_tv, and video_name_tv
    // and video_serise_tv are never searched.
    missingId: {
      id = R.id.adv_player;
      AdvVideoController advPlayer = ViewBindings.findChildViewById(rootView, id);
      if (advPlayer == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.layout_adv;
      FrameLayout layoutAdv = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdv == null) {
        break missingId;
      }

      id = R.id.layout_net_error;
      // Kept as a plain View because only its presence is checked here. Its children are bound by
      // the nested call below.
      View layoutNetError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetError == null) {
        break missingId;
      }
      // Whatever NetErrorBinding.bind throws propagates from here, before layout_player and the
      // later ids are checked.
      NetErrorBinding binding_layoutNetError = NetErrorBinding.bind(layoutNetError);

      id = R.id.layout_player;
      FrameLayout layoutPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayer == null) {
        break missingId;
      }

      id = R.id.layout_vip_view;
      ImageView layoutVipView = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipView == null) {
        break missingId;
      }

      id = R.id.more_rv;
      RecyclerView moreRv = ViewBindings.findChildViewById(rootView, id);
      if (moreRv == null) {
        break missingId;
      }

      id = R.id.more_title_tv;
      SongTiTextView_New moreTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTitleTv == null) {
        break missingId;
      }

      id = R.id.more_tv;
      SongTiTextView_New moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.player;
      LongVideoController player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.product_view;
      ProductView productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException before serise_group is searched. This single value
      // later fills both rootView and layout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.serise_group;
      Group seriseGroup = ViewBindings.findChildViewById(rootView, id);
      if (seriseGroup == null) {
        break missingId;
      }

      id = R.id.serise_more;
      SongTiTextView_New seriseMore = ViewBindings.findChildViewById(rootView, id);
      if (seriseMore == null) {
        break missingId;
      }

      id = R.id.serise_rv;
      RecyclerView seriseRv = ViewBindings.findChildViewById(rootView, id);
      if (seriseRv == null) {
        break missingId;
      }

      id = R.id.serise_title_tv;
      SongTiTextView_New seriseTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (seriseTitleTv == null) {
        break missingId;
      }

      id = R.id.tv_banner;
      ImageView tvBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvBanner == null) {
        break missingId;
      }

      id = R.id.update_tv;
      SongTiTextView_New updateTv = ViewBindings.findChildViewById(rootView, id);
      if (updateTv == null) {
        break missingId;
      }

      id = R.id.video_name_tv;
      SongTiTextView_New videoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (videoNameTv == null) {
        break missingId;
      }

      id = R.id.video_serise_tv;
      SongTiTextView_New videoSeriseTv = ViewBindings.findChildViewById(rootView, id);
      if (videoSeriseTv == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null, so every @NonNull field
      // receives a real view. layout is passed twice: first as rootView, then as the layout field.
      return new LongVideoBinding(layout, advPlayer, contentScroll, layoutAdv,
          binding_layoutNetError, layoutPlayer, layoutVipView, moreRv, moreTitleTv, moreTv, player,
          productView, layout, seriseGroup, seriseMore, seriseRv, seriseTitleTv, tvBanner, updateTv,
          videoNameTv, videoSeriseTv);
    }
    // The resource name, such as package:id/update_tv, is appended to the decoded prefix to form
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[] {},
        new byte[] {}).concat(missingId));
  }
}
