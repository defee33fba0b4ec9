/*
 * Holds typed references to the views of the landscape player controls, which sit under a
 * ConstraintLayout root, so callers reach each control through a final field instead of repeated
 * id lookups. The static bind method looks up eleven child ids in a fixed order and stops at the
 * first one that finds nothing. Otherwise it hands all the views to the constructor, which only
 * stores them. getRoot returns the root given to bind. VideoControllerBinding builds one of these
 * from its controller_layout_lan child, so a failure here surfaces from that outer bind call.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class LandscapeControllerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonFull;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final SongTiTextView_New choiceSeriesText;

  @NonNull
  public final View divider;

  @NonNull
  public final SongTiTextView_New progressTextFull;

  @NonNull
  public final SeekBar seekBarFull;

  @NonNull
  public final ImageView shareScreenButton;

  @NonNull
  public final SongTiTextView_New speedCircleText;

  @NonNull
  public final SongTiTextView_New videoNameTextLan;

  @NonNull
  public final SongTiTextView_New videoSeriesTextLan;

  @NonNull
  public final SongTiTextView_New videoTimeText;

  /**
   * Stores each argument as given and checks nothing, so the non-null promise of the fields rests
   * on callers such as bind passing only views that were found. Many parameters share a type, for
   * example the SongTiTextView_New ones, so a swapped argument would still compile.
   */
  public LandscapeControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButtonFull, @NonNull View bottomBackground,
      @NonNull SongTiTextView_New choiceSeriesText, @NonNull View divider,
      @NonNull SongTiTextView_New progressTextFull, @NonNull SeekBar seekBarFull,
      @NonNull ImageView shareScreenButton, @NonNull SongTiTextView_New speedCircleText,
      @NonNull SongTiTextView_New videoNameTextLan, @NonNull SongTiTextView_New videoSeriesTextLan,
      @NonNull SongTiTextView_New videoTimeText) {
    this.rootView = rootView;
    this.backButtonFull = backButtonFull;
    this.bottomBackground = bottomBackground;
    this.choiceSeriesText = choiceSeriesText;
    this.divider = divider;
    this.progressTextFull = progressTextFull;
    this.seekBarFull = seekBarFull;
    this.shareScreenButton = shareScreenButton;
    this.speedCircleText = speedCircleText;
    this.videoNameTextLan = videoNameTextLan;
    this.videoSeriesTextLan = videoSeriesTextLan;
    this.videoTimeText = videoTimeText;
  }

  /**
   * Returns the same object bind passed in after casting its rootView argument to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandscapeControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each block writes its id to id before searching, so after a break id still names the view
    // that was not found. The order of these blocks decides which id is reported when several are
    // missing: with both bottom_bg and line absent, the message names bottom_bg.
    missingId: {
      id = R.id.back_iv_full;
      // findChildViewById searches the subtrees of rootView's children and returns null when
      // rootView is not a ViewGroup, so a non-group root breaks out here at back_iv_full. The
      // generic result is cast to the declared type at this assignment, so a view with this id but
      // another class throws ClassCastException instead of breaking out.
      ImageView backButtonFull = ViewBindings.findChildViewById(rootView, id);
      if (backButtonFull == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.choice_serise_tv_lan;
      SongTiTextView_New choiceSeriesText = ViewBindings.findChildViewById(rootView, id);
      if (choiceSeriesText == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progres_tv_full;
      SongTiTextView_New progressTextFull = ViewBindings.findChildViewById(rootView, id);
      if (progressTextFull == null) {
        break missingId;
      }

      id = R.id.seekBar_full;
      SeekBar seekBarFull = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFull == null) {
        break missingId;
      }

      // share_screen_iv and speed_circle_tv are also looked up by VideoControllerBinding over a
      // larger tree that contains this one.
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

      id = R.id.video_name_tv_lan;
      SongTiTextView_New videoNameTextLan = ViewBindings.findChildViewById(rootView, id);
      if (videoNameTextLan == null) {
        break missingId;
      }

      id = R.id.video_serise_tv_lan;
      SongTiTextView_New videoSeriesTextLan = ViewBindings.findChildViewById(rootView, id);
      if (videoSeriesTextLan == null) {
        break missingId;
      }

      id = R.id.video_time_tv;
      SongTiTextView_New videoTimeText = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root cast comes after them, so a root
      // that is not a ConstraintLayout is detected only once every child was found.
      return new LandscapeControllerBinding((ConstraintLayout) rootView, backButtonFull,
          bottomBackground, choiceSeriesText, divider, progressTextFull, seekBarFull,
          shareScreenButton, speedCircleText, videoNameTextLan, videoSeriesTextLan, videoTimeText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by that resource name.
    throw new NullPointerException(StringDecoder.decode(new byte[]{
    }, new byte[]{
    }).concat(missingId));
  }
}
