/*
 * Binds the views of the long-video controller layout, whose root is a ConstraintLayout. inflate
 * creates the layout and hands its root to bind. bind resolves twenty-five children by id in a
 * fixed order and wraps two of them in their own binding classes. It either builds the instance or
 * throws on the first absent id. Once bind has returned, callers reach the nested controls through
 * the controllerLayoutLan and layoutShareScreen bindings instead of searching the view tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.MyPayLayoutToLongVideo;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import util.StringDecoder;

public final class LongVideoControllerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView backIvEnd;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final SongTiTextView_New btnBuyVip;

  /**
   * A binding object, not a view. bind wraps the view found at controller_layout_lan with
   * FullScreenControllerBinding.bind, so its children are read as controllerLayoutLan.seekBarFull
   * and so on, and its getRoot returns that same view.
   */
  @NonNull
  public final FullScreenControllerBinding controllerLayoutLan;

  @NonNull
  public final ConstraintLayout controllerLayoutVertical;

  @NonNull
  public final SongTiTextView_New currentPosTv;

  @NonNull
  public final ImageView fullScreenIv;

  @NonNull
  public final SongTiTextView_New fullScreenTv;

  /**
   * Also a nested binding, produced by DeviceScreenBinding.bind from the view found at
   * layout_share_screen.
   */
  @NonNull
  public final DeviceScreenBinding layoutShareScreen;

  @NonNull
  public final MyPayLayoutToLongVideo layoutVideoBuy;

  @NonNull
  public final LinearLayout layoutVip;

  @NonNull
  public final SongTiTextView_New netSpeedTv;

  @NonNull
  public final ImageView pauseIv;

  @NonNull
  public final RelativeLayout playEndLayout;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final SongTiTextView_New progresTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final ImageView shareScreenIv;

  @NonNull
  public final SongTiTextView_New speedTv;

  @NonNull
  public final SimpleDraweeView thumdIv;

  @NonNull
  public final SongTiTextView_New totalTimeTv;

  @NonNull
  public final TXCloudVideoView videoView;

  /**
   * Assigns the arguments in parameter order with no checks. Non-null values come only from bind,
   * so a direct caller must supply every view and both nested bindings itself.
   */
  public LongVideoControllerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView backIvEnd, @NonNull View bottomBg, @NonNull SongTiTextView_New btnBuyVip,
      @NonNull FullScreenControllerBinding controllerLayoutLan,
      @NonNull ConstraintLayout controllerLayoutVertical,
      @NonNull SongTiTextView_New currentPosTv, @NonNull ImageView fullScreenIv,
      @NonNull SongTiTextView_New fullScreenTv, @NonNull DeviceScreenBinding layoutShareScreen,
      @NonNull MyPayLayoutToLongVideo layoutVideoBuy, @NonNull LinearLayout layoutVip,
      @NonNull SongTiTextView_New netSpeedTv, @NonNull ImageView pauseIv,
      @NonNull RelativeLayout playEndLayout, @NonNull ImageView playIv,
      @NonNull SongTiTextView_New progresTv, @NonNull ProgressBar progressBar,
      @NonNull SeekBar seekBar, @NonNull ImageView shareIv, @NonNull ImageView shareScreenIv,
      @NonNull SongTiTextView_New speedTv, @NonNull SimpleDraweeView thumdIv,
      @NonNull SongTiTextView_New totalTimeTv, @NonNull TXCloudVideoView videoView) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.backIvEnd = backIvEnd;
    this.bottomBg = bottomBg;
    this.btnBuyVip = btnBuyVip;
    this.controllerLayoutLan = controllerLayoutLan;
    this.controllerLayoutVertical = controllerLayoutVertical;
    this.currentPosTv = currentPosTv;
    this.fullScreenIv = fullScreenIv;
    this.fullScreenTv = fullScreenTv;
    this.layoutShareScreen = layoutShareScreen;
    this.layoutVideoBuy = layoutVideoBuy;
    this.layoutVip = layoutVip;
    this.netSpeedTv = netSpeedTv;
    this.pauseIv = pauseIv;
    this.playEndLayout = playEndLayout;
    this.playIv = playIv;
    this.progresTv = progresTv;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.shareIv = shareIv;
    this.shareScreenIv = shareScreenIv;
    this.speedTv = speedTv;
    this.thumdIv = thumdIv;
    this.totalTimeTv = totalTimeTv;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent to the inflater lets it build layout parameters for the root from that parent.
   * Passing false keeps the returned view the layout root itself, and addView attaches it only
   * when asked. parent must be non-null whenever attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static LongVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_long_video_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the listed order, and the first null leaves the labeled block with id still set
   * to that lookup's id. Only the first absent view is reported, even when several are missing.
   * Example: with back_iv present and back_iv_end absent, the second check breaks out and the
   * exception names back_iv_end; bottom_bg and the later ids are never searched.
   */
  @NonNull
  public static LongVideoControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.back_iv_end;
      ImageView backIvEnd = ViewBindings.findChildViewById(rootView, id);
      if (backIvEnd == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.btn_buy_vip;
      SongTiTextView_New btnBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyVip == null) {
        break missingId;
      }

      id = R.id.controller_layout_lan;
      View controllerLayoutLan = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayoutLan == null) {
        break missingId;
      }
      // Binding the nested view here, before the remaining lookups, means a child missing inside
      // it throws from FullScreenControllerBinding.bind with that child's id, ahead of any missing
      // id further down this method. That call also casts the view to ConstraintLayout.
      FullScreenControllerBinding binding_controllerLayoutLan = FullScreenControllerBinding.bind(controllerLayoutLan);

      id = R.id.controller_layout_vertical;
      ConstraintLayout controllerLayoutVertical = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayoutVertical == null) {
        break missingId;
      }

      id = R.id.current_pos_tv;
      SongTiTextView_New currentPosTv = ViewBindings.findChildViewById(rootView, id);
      if (currentPosTv == null) {
        break missingId;
      }

      id = R.id.full_screen_iv;
      ImageView fullScreenIv = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenIv == null) {
        break missingId;
      }

      id = R.id.full_screen_tv;
      SongTiTextView_New fullScreenTv = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenTv == null) {
        break missingId;
      }

      id = R.id.layout_share_screen;
      View layoutShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareScreen == null) {
        break missingId;
      }
      // Same pattern as controllerLayoutLan: only the wrapped binding is kept, not the plain View
      // found at layout_share_screen.
      DeviceScreenBinding binding_layoutShareScreen = DeviceScreenBinding.bind(layoutShareScreen);

      id = R.id.layout_video_buy;
      MyPayLayoutToLongVideo layoutVideoBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoBuy == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      LinearLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.net_speed_tv;
      SongTiTextView_New netSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (netSpeedTv == null) {
        break missingId;
      }

      id = R.id.pause_iv;
      ImageView pauseIv = ViewBindings.findChildViewById(rootView, id);
      if (pauseIv == null) {
        break missingId;
      }

      id = R.id.play_end_layout;
      RelativeLayout playEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (playEndLayout == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.progres_tv;
      SongTiTextView_New progresTv = ViewBindings.findChildViewById(rootView, id);
      if (progresTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // share_iv, share_screen_iv and bottom_bg are also looked up inside controllerLayoutLan's
      // binding. findChildViewById returns the first match in a depth-first walk of the children,
      // so which of the two same-id views lands in the outer field depends on their order in the
      // layout.
      id = R.id.share_iv;
      ImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.share_screen_iv;
      ImageView shareScreenIv = ViewBindings.findChildViewById(rootView, id);
      if (shareScreenIv == null) {
        break missingId;
      }

      id = R.id.speed_tv;
      SongTiTextView_New speedTv = ViewBindings.findChildViewById(rootView, id);
      if (speedTv == null) {
        break missingId;
      }

      id = R.id.thumd_iv;
      SimpleDraweeView thumdIv = ViewBindings.findChildViewById(rootView, id);
      if (thumdIv == null) {
        break missingId;
      }

      id = R.id.total_time_tv;
      SongTiTextView_New totalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTv == null) {
        break missingId;
      }

      id = R.id.video_view;
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The two nested bindings go into the
      // FullScreenControllerBinding and DeviceScreenBinding parameter slots. The root cast throws
      // ClassCastException unless rootView is a ConstraintLayout.
      return new LongVideoControllerBinding((ConstraintLayout) rootView, backIv, backIvEnd,
          bottomBg, btnBuyVip, binding_controllerLayoutLan, controllerLayoutVertical, currentPosTv,
          fullScreenIv, fullScreenTv, binding_layoutShareScreen, layoutVideoBuy, layoutVip,
          netSpeedTv, pauseIv, playEndLayout, playIv, progresTv, progressBar, seekBar, shareIv,
          shareScreenIv, speedTv, thumdIv, totalTimeTv, videoView);
    }
    // id holds the first id whose view was absent. Its resource name ends the exception message,
    // after the string decoded from the two byte arrays.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
