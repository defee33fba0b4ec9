/*
 * Gives typed access to the twelve child views of layout_home_video_controller, including a
 * TXCloudVideoView and a ProgressBar. inflate creates the layout and hands its root to bind. bind
 * looks up each child by id, one at a time, and either builds the binding from all of them or
 * throws a NullPointerException naming the first id it could not find. getRoot returns the same
 * root that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import util.StringDecoder;

public final class HomeVideoControllerBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, so adding it to a parent adds the whole
   * layout.
   */
  public final ConstraintLayout rootView;

  public final SimpleDraweeView cornerSv;

  public final SimpleDraweeView jumpVideoBtn;

  public final SongTiTextView_New netSpeedTv;

  public final ImageView pauseIv;

  public final ProgressBar progressBar;

  public final SongTiTextView_New speedTv;

  public final SimpleDraweeView thumdIv;

  public final SimpleDraweeView videoImg;

  public final SongTiTextView_New videoName;

  public final SongTiTextView_New videoSerise;

  public final TXCloudVideoView videoView;

  public final ImageView videoinfoBg;

  public HomeVideoControllerBinding(ConstraintLayout rootView,
      SimpleDraweeView cornerSv, SimpleDraweeView jumpVideoBtn,
      SongTiTextView_New netSpeedTv, ImageView pauseIv,
      ProgressBar progressBar, SongTiTextView_New speedTv,
      SimpleDraweeView thumdIv, SimpleDraweeView videoImg,
      SongTiTextView_New videoName, SongTiTextView_New videoSerise,
      TXCloudVideoView videoView, ImageView videoinfoBg) {
    // Only references are stored here; nothing is inflated or checked.
    this.rootView = rootView;
    this.cornerSv = cornerSv;
    this.jumpVideoBtn = jumpVideoBtn;
    this.netSpeedTv = netSpeedTv;
    this.pauseIv = pauseIv;
    this.progressBar = progressBar;
    this.speedTv = speedTv;
    this.thumdIv = thumdIv;
    this.videoImg = videoImg;
    this.videoName = videoName;
    this.videoSerise = videoSerise;
    this.videoView = videoView;
    this.videoinfoBg = videoinfoBg;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HomeVideoControllerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's root rather than parent; that root is
    // what bind expects.
    View root = inflater.inflate(R.layout.layout_home_video_controller, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeVideoControllerBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view not found.
    missingId: {
      // Each lookup overwrites id before searching, so a break leaves id on the failing lookup.
      // With corner_sv and jump_video_btn present but net_speed_tv absent, the error names
      // net_speed_tv.
      id = R.id.corner_sv;
      SimpleDraweeView cornerSv = ViewBindings.findChildViewById(rootView, id);
      if (cornerSv == null) {
        break missingId;
      }

      id = R.id.jump_video_btn;
      SimpleDraweeView jumpVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (jumpVideoBtn == null) {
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

      // Ids are searched only within rootView. So progressBar and thumd_iv, which
      // AdVideoControllerBinding also uses, resolve to this layout's own views.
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

      id = R.id.video_img;
      SimpleDraweeView videoImg = ViewBindings.findChildViewById(rootView, id);
      if (videoImg == null) {
        break missingId;
      }

      id = R.id.video_name;
      SongTiTextView_New videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      id = R.id.video_serise;
      SongTiTextView_New videoSerise = ViewBindings.findChildViewById(rootView, id);
      if (videoSerise == null) {
        break missingId;
      }

      // A root lacking video_view fails here even if every earlier view exists, and videoinfo_bg
      // is then never searched.
      id = R.id.video_view;
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoinfo_bg;
      ImageView videoinfoBg = ViewBindings.findChildViewById(rootView, id);
      if (videoinfoBg == null) {
        break missingId;
      }

      // Built only after all twelve views were found. The cast to ConstraintLayout throws
      // ClassCastException if the root has another type.
      return new HomeVideoControllerBinding((ConstraintLayout) rootView, cornerSv, jumpVideoBtn,
          netSpeedTv, pauseIv, progressBar, speedTv, thumdIv, videoImg, videoName, videoSerise,
          videoView, videoinfoBg);
    }
    // Converts the failed id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
