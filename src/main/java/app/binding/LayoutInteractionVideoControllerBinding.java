/*
 * Binds the layout_interaction_video_controller layout, which combines a TXCloudVideoView, a
 * progress bar, a thumbnail, several image and text views, a RelativeLayout and an included
 * sub-layout. That sub-layout is wrapped in its own LandscapeControllerBinding while this binding
 * is being built. inflate creates the tree and passes it to bind, which finds each id in order and
 * fails at the first missing one. The nested binding is created as soon as its container is found,
 * so it exists before the remaining ids are checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import util.StringDecoder;

public final class LayoutInteractionVideoControllerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backIvEnd;

  /**
   * Holds the nested binding for the included sub-layout rather than a plain View, so its children
   * are reached through this object.
   */
  @NonNull
  public final LandscapeControllerBinding controllerLayout;

  @NonNull
  public final SongTiTextView_New netSpeedTv;

  @NonNull
  public final ImageView pauseIv;

  @NonNull
  public final RelativeLayout playEndLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SongTiTextView_New speedTv;

  @NonNull
  public final SimpleDraweeView thumdIv;

  @NonNull
  public final TXCloudVideoView videoView;

  public LayoutInteractionVideoControllerBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView backIvEnd, @NonNull LandscapeControllerBinding controllerLayout,
      @NonNull SongTiTextView_New netSpeedTv, @NonNull ImageView pauseIv,
      @NonNull RelativeLayout playEndLayout, @NonNull ProgressBar progressBar,
      @NonNull SongTiTextView_New speedTv, @NonNull SimpleDraweeView thumdIv,
      @NonNull TXCloudVideoView videoView) {
    this.root = root;
    this.backIvEnd = backIvEnd;
    this.controllerLayout = controllerLayout;
    this.netSpeedTv = netSpeedTv;
    this.pauseIv = pauseIv;
    this.playEndLayout = playEndLayout;
    this.progressBar = progressBar;
    this.speedTv = speedTv;
    this.thumdIv = thumdIv;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Only the three-argument inflate is offered; a detached root needs a null parent and false.
   */
  @NonNull
  public static LayoutInteractionVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value for bind.
    View root = inflater.inflate(R.layout.layout_interaction_video_controller, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInteractionVideoControllerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.back_iv_end;
      ImageView backIvEnd = ViewBindings.findChildViewById(rootView, id);
      if (backIvEnd == null) {
        break missingId;
      }

      // The id checked is controller_layout_lan, even though the field is named controllerLayout.
      id = R.id.controller_layout_lan;
      // The included container is fetched as a plain View because LandscapeControllerBinding.bind,
      // not this class, decides how to read it.
      View controllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayout == null) {
        break missingId;
      }
      // The nested bind runs before net_speed_tv and the later ids are looked up. Anything it
      // throws therefore surfaces ahead of this method's own missing-id check for those views.
      LandscapeControllerBinding binding_controllerLayout = LandscapeControllerBinding.bind(controllerLayout);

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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.video_view;
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The nested binding, not the raw included view, is what gets passed to the constructor.
      return new LayoutInteractionVideoControllerBinding((ConstraintLayout) rootView, backIvEnd,
          binding_controllerLayout, netSpeedTv, pauseIv, playEndLayout, progressBar, speedTv,
          thumdIv, videoView);
    }
    // Names the id from this method's own lookups that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
