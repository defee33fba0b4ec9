/*
 * Holds typed references to the twelve child views of the layout_ad_video_controller layout so
 * callers avoid repeated lookups. inflate builds the layout and hands its root to bind. bind looks
 * up each child by id in a fixed order and either returns a binding holding all of them or throws,
 * naming the first id it could not find. Every field is final and set once, so views added or
 * replaced later are not picked up.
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
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import util.StringDecoder;

public final class AdVideoControllerBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  public final ConstraintLayout rootView;

  public final ImageView backIv;

  public final View bottomBg;

  public final SongTiTextView_New buyTv;

  public final SongTiTextView_New countDownTv;

  public final ImageView fullScreenIv;

  public final ImageView logoIv;

  public final ProgressBar progressBar;

  public final NativeAdContainer tencentAdContainer;

  public final MediaView tencentMediaView;

  public final SimpleDraweeView thumdIv;

  public final View topBg;

  public final ImageView voiceIv;

  public AdVideoControllerBinding(ConstraintLayout rootView, ImageView backIv,
      View bottomBg, SongTiTextView_New buyTv,
      SongTiTextView_New countDownTv, ImageView fullScreenIv,
      ImageView logoIv, ProgressBar progressBar,
      NativeAdContainer tencentAdContainer, MediaView tencentMediaView,
      SimpleDraweeView thumdIv, View topBg, ImageView voiceIv) {
    // Stores the references as given, with no null checks. bind only reaches this constructor
    // after all twelve lookups succeed, so a direct caller carries that guarantee.
    this.rootView = rootView;
    this.backIv = backIv;
    this.bottomBg = bottomBg;
    this.buyTv = buyTv;
    this.countDownTv = countDownTv;
    this.fullScreenIv = fullScreenIv;
    this.logoIv = logoIv;
    this.progressBar = progressBar;
    this.tencentAdContainer = tencentAdContainer;
    this.tencentMediaView = tencentMediaView;
    this.thumdIv = thumdIv;
    this.topBg = topBg;
    this.voiceIv = voiceIv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AdVideoControllerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // for the root. Attaching is done by hand below, so bind always receives the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.layout_ad_video_controller, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdVideoControllerBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view not found.
    missingId: {
      // Lookups run in this order and stop at the first miss. If back_iv and bottom_bg are found
      // but buy_tv is not, id stays R.id.buy_tv and only that view is reported, even if later
      // views are missing too.
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.buy_tv;
      SongTiTextView_New buyTv = ViewBindings.findChildViewById(rootView, id);
      if (buyTv == null) {
        break missingId;
      }

      id = R.id.count_down_tv;
      SongTiTextView_New countDownTv = ViewBindings.findChildViewById(rootView, id);
      if (countDownTv == null) {
        break missingId;
      }

      id = R.id.full_screen_iv;
      ImageView fullScreenIv = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenIv == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tencent_ad_container;
      NativeAdContainer tencentAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (tencentAdContainer == null) {
        break missingId;
      }

      id = R.id.tencent_media_view;
      MediaView tencentMediaView = ViewBindings.findChildViewById(rootView, id);
      if (tencentMediaView == null) {
        break missingId;
      }

      id = R.id.thumd_iv;
      SimpleDraweeView thumdIv = ViewBindings.findChildViewById(rootView, id);
      if (thumdIv == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.voice_iv;
      ImageView voiceIv = ViewBindings.findChildViewById(rootView, id);
      if (voiceIv == null) {
        break missingId;
      }

      // The cast happens only after every child is found. A root that is not a ConstraintLayout
      // fails here with a ClassCastException instead of the missing-view exception.
      return new AdVideoControllerBinding((ConstraintLayout) rootView, backIv, bottomBg, buyTv,
          countDownTv, fullScreenIv, logoIv, progressBar, tencentAdContainer, tencentMediaView,
          thumdIv, topBg, voiceIv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in something like id/buy_tv rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
