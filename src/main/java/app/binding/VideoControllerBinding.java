/*
 * Binds the main video player layout, layout_video_controller, to typed fields for thirty-one
 * children plus the root. inflate creates the tree and hands its root to bind, which looks
 * children up one by one in a fixed order and stops at the first id that finds nothing.
 * LandscapeControllerBinding.bind and DeviceScreenBinding.bind turn two children,
 * controller_layout_lan and layout_share_screen, into nested bindings as soon as they are found,
 * so their inner views are resolved before the later lookups here run. The constructor stores
 * whatever it is given, and getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import cc.pelrimex.tool.widget.GiftProgressView;
import cc.pelrimex.tool.widget.MyPayLayoutByStage;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import util.StringDecoder;

public final class VideoControllerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backButtonEnd;

  /**
   * Found by searching the whole tree under the root, which includes controller_layout_lan.
   * LandscapeControllerBinding also looks up bottom_bg inside that subtree, so whether both fields
   * hold the same view depends on the order of the root's children.
   */
  @NonNull
  public final View bottomBackground;

  @NonNull
  public final SongTiTextView_New buyVipButton;

  /**
   * Nested binding over the controller_layout_lan subtree; its fields are resolved inside that
   * subtree only.
   */
  @NonNull
  public final LandscapeControllerBinding landscapeControls;

  /**
   * Kept as a plain ConstraintLayout; unlike landscapeControls, bind makes no nested binding for
   * it.
   */
  @NonNull
  public final ConstraintLayout verticalControls;

  @NonNull
  public final SongTiTextView_New fullScreenText;

  @NonNull
  public final GiftProgressView giftProgress;

  @NonNull
  public final ImageView inviteFriendIcon;

  /**
   * Nested binding from DeviceScreenBinding.bind over the layout_share_screen view.
   */
  @NonNull
  public final DeviceScreenBinding shareScreenLayout;

  @NonNull
  public final MyPayLayoutByStage videoBuyLayout;

  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final SongTiTextView_New netSpeedText;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final RelativeLayout playEndLayout;

  @NonNull
  public final SongTiTextView_New progressText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView shareButton;

  /**
   * share_screen_iv is also an id inside LandscapeControllerBinding. The lookup here returns the
   * first match found while walking the root's children in order, so it can be the landscape copy
   * if that subtree comes first.
   */
  @NonNull
  public final ImageView shareScreenButton;

  /**
   * Shares its id with LandscapeControllerBinding.speedCircleText, so the same child-order rule
   * decides which view this field holds.
   */
  @NonNull
  public final SongTiTextView_New speedCircleText;

  @NonNull
  public final SongTiTextView_New speedText;

  @NonNull
  public final SimpleDraweeView thumbnailImage;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final SongTiTextView_New videoNameText;

  @NonNull
  public final SongTiTextView_New videoSeriesText;

  @NonNull
  public final FrameLayout videoSharePrompt;

  @NonNull
  public final SongTiTextView_New videoSharePromptText;

  @NonNull
  public final SongTiTextView_New videoUpdateInfoText;

  @NonNull
  public final TXCloudVideoView videoView;

  @NonNull
  public final RelativeLayout shareScreenGroup;

  /**
   * Assigns the thirty-two arguments in declaration order without checks. Many parameters share a
   * type, such as the ImageView and SongTiTextView_New ones, so the argument order must match the
   * field list: a swap would still compile and silently bind the wrong view.
   */
  public VideoControllerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView backButtonEnd, @NonNull View bottomBackground,
      @NonNull SongTiTextView_New buyVipButton, @NonNull LandscapeControllerBinding landscapeControls,
      @NonNull ConstraintLayout verticalControls, @NonNull SongTiTextView_New fullScreenText,
      @NonNull GiftProgressView giftProgress, @NonNull ImageView inviteFriendIcon,
      @NonNull DeviceScreenBinding shareScreenLayout, @NonNull MyPayLayoutByStage videoBuyLayout,
      @NonNull LinearLayout vipLayout, @NonNull SongTiTextView_New netSpeedText,
      @NonNull ImageView pauseButton, @NonNull RelativeLayout playEndLayout,
      @NonNull SongTiTextView_New progressText, @NonNull ProgressBar progressBar,
      @NonNull SeekBar seekBar, @NonNull ImageView shareButton, @NonNull ImageView shareScreenButton,
      @NonNull SongTiTextView_New speedCircleText, @NonNull SongTiTextView_New speedText,
      @NonNull SimpleDraweeView thumbnailImage, @NonNull ImageView bannerImage,
      @NonNull SongTiTextView_New videoNameText, @NonNull SongTiTextView_New videoSeriesText,
      @NonNull FrameLayout videoSharePrompt, @NonNull SongTiTextView_New videoSharePromptText,
      @NonNull SongTiTextView_New videoUpdateInfoText, @NonNull TXCloudVideoView videoView,
      @NonNull RelativeLayout shareScreenGroup) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonEnd = backButtonEnd;
    this.bottomBackground = bottomBackground;
    this.buyVipButton = buyVipButton;
    this.landscapeControls = landscapeControls;
    this.verticalControls = verticalControls;
    this.fullScreenText = fullScreenText;
    this.giftProgress = giftProgress;
    this.inviteFriendIcon = inviteFriendIcon;
    this.shareScreenLayout = shareScreenLayout;
    this.videoBuyLayout = videoBuyLayout;
    this.vipLayout = vipLayout;
    this.netSpeedText = netSpeedText;
    this.pauseButton = pauseButton;
    this.playEndLayout = playEndLayout;
    this.progressText = progressText;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.shareButton = shareButton;
    this.shareScreenButton = shareScreenButton;
    this.speedCircleText = speedCircleText;
    this.speedText = speedText;
    this.thumbnailImage = thumbnailImage;
    this.bannerImage = bannerImage;
    this.videoNameText = videoNameText;
    this.videoSeriesText = videoSeriesText;
    this.videoSharePrompt = videoSharePrompt;
    this.videoSharePromptText = videoSharePromptText;
    this.videoUpdateInfoText = videoUpdateInfoText;
    this.videoView = videoView;
    this.shareScreenGroup = shareScreenGroup;
  }

  /**
   * Returns the same ConstraintLayout that bind cast and passed to the constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. parent,
    // when given, only supplies layout parameters until the manual addView below.
    View root = inflater.inflate(R.layout.layout_video_controller, parent, false);
    // When attachToParent is true, parent must be non-null. The attach happens before bind, so a
    // bind failure leaves the root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The order of these blocks decides which id is reported: if both pause_iv and video_view are
    // missing, the message names pause_iv because its block runs first.
    missingId: {
      id = R.id.back_iv;
      // A root that is not a ViewGroup makes every lookup return null, so bind breaks out here and
      // reports back_iv. Each generic result is cast to its declared type at assignment, so a view
      // of the wrong class throws ClassCastException rather than breaking out.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_iv_end;
      ImageView backButtonEnd = ViewBindings.findChildViewById(rootView, id);
      if (backButtonEnd == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.btn_buy_vip;
      SongTiTextView_New buyVipButton = ViewBindings.findChildViewById(rootView, id);
      if (buyVipButton == null) {
        break missingId;
      }

      id = R.id.controller_layout_lan;
      View landscapeControls = ViewBindings.findChildViewById(rootView, id);
      if (landscapeControls == null) {
        break missingId;
      }
      // Runs right after the lookup, before controller_layout_vertical is searched. If the
      // landscape subtree lacks one of its own views, LandscapeControllerBinding.bind throws its
      // own NullPointerException naming that inner id, and none of the remaining lookups here run.
      // That call also casts the found view to ConstraintLayout.
      LandscapeControllerBinding landscapeControlsBinding = LandscapeControllerBinding.bind(landscapeControls);

      id = R.id.controller_layout_vertical;
      ConstraintLayout verticalControls = ViewBindings.findChildViewById(rootView, id);
      if (verticalControls == null) {
        break missingId;
      }

      id = R.id.full_screen_tv;
      SongTiTextView_New fullScreenText = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenText == null) {
        break missingId;
      }

      id = R.id.gift_progress;
      GiftProgressView giftProgress = ViewBindings.findChildViewById(rootView, id);
      if (giftProgress == null) {
        break missingId;
      }

      id = R.id.invite_friend_iv;
      ImageView inviteFriendIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendIcon == null) {
        break missingId;
      }

      id = R.id.layout_share_screen;
      View shareScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareScreenLayout == null) {
        break missingId;
      }
      // Same pattern as the landscape step: the nested bind runs at once, so any exception from
      // DeviceScreenBinding.bind ends this method before layout_video_buy is searched.
      DeviceScreenBinding shareScreenLayoutBinding = DeviceScreenBinding.bind(shareScreenLayout);

      id = R.id.layout_video_buy;
      MyPayLayoutByStage videoBuyLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoBuyLayout == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      LinearLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.net_speed_tv;
      SongTiTextView_New netSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (netSpeedText == null) {
        break missingId;
      }

      id = R.id.pause_iv;
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.play_end_layout;
      RelativeLayout playEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (playEndLayout == null) {
        break missingId;
      }

      id = R.id.progres_tv;
      SongTiTextView_New progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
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

      id = R.id.share_iv;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_screen_iv;
      ImageView shareScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (shareScreenButton == null) {
        break missingId;
      }

      id = R.id.speed_circle_tv;
      SongTiTextView_New speedCircleText = ViewBindings.findChildViewById(rootView, id);
      if (speedCircleText == null) {
        break missingId;
      }

      id = R.id.speed_tv;
      SongTiTextView_New speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.thumd_iv;
      SimpleDraweeView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.tv_banner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.video_name_tv;
      SongTiTextView_New videoNameText = ViewBindings.findChildViewById(rootView, id);
      if (videoNameText == null) {
        break missingId;
      }

      id = R.id.video_serise_tv;
      SongTiTextView_New videoSeriesText = ViewBindings.findChildViewById(rootView, id);
      if (videoSeriesText == null) {
        break missingId;
      }

      id = R.id.video_share_prompt;
      FrameLayout videoSharePrompt = ViewBindings.findChildViewById(rootView, id);
      if (videoSharePrompt == null) {
        break missingId;
      }

      id = R.id.video_share_prompt_tv;
      SongTiTextView_New videoSharePromptText = ViewBindings.findChildViewById(rootView, id);
      if (videoSharePromptText == null) {
        break missingId;
      }

      id = R.id.video_updateinfo_tv;
      SongTiTextView_New videoUpdateInfoText = ViewBindings.findChildViewById(rootView, id);
      if (videoUpdateInfoText == null) {
        break missingId;
      }

      id = R.id.video_view;
      // video_view is searched after thirty other lookups, and each of them must succeed before a
      // missing player view is even noticed.
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewgroup_share_screen;
      // Last lookup; passing this check means every required child exists.
      RelativeLayout shareScreenGroup = ViewBindings.findChildViewById(rootView, id);
      if (shareScreenGroup == null) {
        break missingId;
      }

      // Returns only after all thirty-one lookups and both nested binds succeed. The root cast
      // comes last, so a root of the wrong class is caught only after every child was found. The
      // nested bindings are passed in place of the raw views for landscapeControls and
      // shareScreenLayout.
      return new VideoControllerBinding((ConstraintLayout) rootView, backButton, backButtonEnd,
          bottomBackground, buyVipButton, landscapeControlsBinding, verticalControls,
          fullScreenText, giftProgress, inviteFriendIcon, shareScreenLayoutBinding, videoBuyLayout,
          vipLayout, netSpeedText, pauseButton, playEndLayout, progressText, progressBar, seekBar,
          shareButton, shareScreenButton, speedCircleText, speedText, thumbnailImage, bannerImage,
          videoNameText, videoSeriesText, videoSharePrompt, videoSharePromptText, videoUpdateInfoText,
          videoView, shareScreenGroup);
    }
    // Reached only through a break in this method, so id is always one of this method's own
    // lookups, never an id inside the nested bindings, which throw by themselves.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by the missing view's resource name.
    throw new NullPointerException(StringDecoder.decode(new byte[]{
    }, new byte[]{
    }).concat(missingId));
  }
}
