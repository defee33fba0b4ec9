/*
 * Holds typed references to the child views of a full-screen controller layout whose root is a
 * ConstraintLayout. The static bind method looks up each child by id in a fixed order and stops at
 * the first one that is absent. It then either builds an instance from all of them or throws a
 * NullPointerException that names the absent id. The fields are public and final, so callers read
 * views straight from an instance once bind has returned.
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

public final class FullScreenControllerBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIvFull;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final SongTiTextView_New choiceSeriseTvLan;

  @NonNull
  public final View line;

  @NonNull
  public final SongTiTextView_New progresTvFull;

  @NonNull
  public final SeekBar seekBarFull;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final ImageView shareScreenIv;

  @NonNull
  public final SongTiTextView_New speedCircleTv;

  @NonNull
  public final SongTiTextView_New videoNameTvLan;

  @NonNull
  public final SongTiTextView_New videoSeriseTvLan;

  @NonNull
  public final SongTiTextView_New videoTimeTv;

  /**
   * Stores each reference as given, with no checks of its own. Only bind guarantees that none is
   * null, so a caller using this constructor directly must supply non-null views.
   */
  public FullScreenControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIvFull, @NonNull View bottomBg,
      @NonNull SongTiTextView_New choiceSeriseTvLan, @NonNull View line,
      @NonNull SongTiTextView_New progresTvFull, @NonNull SeekBar seekBarFull,
      @NonNull ImageView shareIv, @NonNull ImageView shareScreenIv,
      @NonNull SongTiTextView_New speedCircleTv, @NonNull SongTiTextView_New videoNameTvLan,
      @NonNull SongTiTextView_New videoSeriseTvLan, @NonNull SongTiTextView_New videoTimeTv) {
    this.rootView = rootView;
    this.backIvFull = backIvFull;
    this.bottomBg = bottomBg;
    this.choiceSeriseTvLan = choiceSeriseTvLan;
    this.line = line;
    this.progresTvFull = progresTvFull;
    this.seekBarFull = seekBarFull;
    this.shareIv = shareIv;
    this.shareScreenIv = shareScreenIv;
    this.speedCircleTv = speedCircleTv;
    this.videoNameTvLan = videoNameTvLan;
    this.videoSeriseTvLan = videoSeriseTvLan;
    this.videoTimeTv = videoTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before its lookup, so when a lookup returns null and breaks out of the
   * labeled block, id still holds the id that failed. ViewBindings.findChildViewById searches
   * below rootView, not rootView itself. Example: if back_iv_full and bottom_bg are found but
   * choice_serise_tv_lan is not, the third check breaks out and the exception names
   * choice_serise_tv_lan.
   */
  @NonNull
  public static FullScreenControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_iv_full;
      ImageView backIvFull = ViewBindings.findChildViewById(rootView, id);
      if (backIvFull == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.choice_serise_tv_lan;
      SongTiTextView_New choiceSeriseTvLan = ViewBindings.findChildViewById(rootView, id);
      if (choiceSeriseTvLan == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progres_tv_full;
      SongTiTextView_New progresTvFull = ViewBindings.findChildViewById(rootView, id);
      if (progresTvFull == null) {
        break missingId;
      }

      id = R.id.seekBar_full;
      SeekBar seekBarFull = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFull == null) {
        break missingId;
      }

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

      id = R.id.speed_circle_tv;
      SongTiTextView_New speedCircleTv = ViewBindings.findChildViewById(rootView, id);
      if (speedCircleTv == null) {
        break missingId;
      }

      id = R.id.video_name_tv_lan;
      SongTiTextView_New videoNameTvLan = ViewBindings.findChildViewById(rootView, id);
      if (videoNameTvLan == null) {
        break missingId;
      }

      id = R.id.video_serise_tv_lan;
      SongTiTextView_New videoSeriseTvLan = ViewBindings.findChildViewById(rootView, id);
      if (videoSeriseTvLan == null) {
        break missingId;
      }

      id = R.id.video_time_tv;
      SongTiTextView_New videoTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeTv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have returned a view. The cast throws
      // ClassCastException if rootView is not a ConstraintLayout, and that happens only after
      // every lookup has run.
      return new FullScreenControllerBinding((ConstraintLayout) rootView, backIvFull, bottomBg,
          choiceSeriseTvLan, line, progresTvFull, seekBarFull, shareIv, shareScreenIv,
          speedCircleTv, videoNameTvLan, videoSeriseTvLan, videoTimeTv);
    }
    // Reached only through a break, and each break is preceded by an assignment to id, so id is
    // always one of the constants above. getResourceName turns it into a name of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the string StringDecoder.decode returns for the two byte arrays, followed by
    // the resource name from the line above. An unchecked exception leaves callers free not to
    // catch it.
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
