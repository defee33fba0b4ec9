/*
 * Holds typed references to the views of an audio player screen rooted at a ConstraintLayout: a
 * seek bar with current and total time labels, play, previous and next buttons, cover, name and
 * chapter labels, two pay layouts, a product view and an included error layout. The static bind
 * method looks up each child by resource id in a fixed order and, once all are found, hands them
 * to the constructor, which only stores them. The first lookup that returns null ends the search
 * with a NullPointerException whose message ends with that id's resource name. getRoot gives back
 * the root view so callers can attach or show it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.MyPayLayoutToBlackVersion;
import cc.pelrimex.tool.widget.MyPayLayoutToBooklistener;
import cc.pelrimex.tool.widget.view.ProductView;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class AudioPlayerBinding implements ViewBinding {
  /**
   * The view bind received; getRoot returns it, and bind passes the same object again as
   * container.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final SongTiTextView_New bookChapterTv;

  @NonNull
  public final SimpleDraweeView bookCoverIv;

  @NonNull
  public final SongTiTextView_New bookNameTv;

  @NonNull
  public final TextView directoryTv;

  /**
   * A nested binding for the included layout rather than a raw view, so that layout's children are
   * reached through it.
   */
  @NonNull
  public final NetErrorBinding netErrorLayout;

  @NonNull
  public final ImageView nextIv;

  @NonNull
  public final MyPayLayoutToBooklistener payLayout;

  @NonNull
  public final MyPayLayoutToBlackVersion payLayoutBlack;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final ImageView preIv;

  @NonNull
  public final ProductView productView;

  /**
   * Filled by bind with the root view itself, not a separate child, so it refers to the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView timeCurrentTv;

  @NonNull
  public final TextView timeTotalTv;

  @NonNull
  public final TextView voiceTv;

  public AudioPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull SongTiTextView_New bookChapterTv, @NonNull SimpleDraweeView bookCoverIv,
      @NonNull SongTiTextView_New bookNameTv, @NonNull TextView directoryTv,
      @NonNull NetErrorBinding netErrorLayout, @NonNull ImageView nextIv,
      @NonNull MyPayLayoutToBooklistener payLayout,
      @NonNull MyPayLayoutToBlackVersion payLayoutBlack, @NonNull ImageView playIv,
      @NonNull ImageView preIv, @NonNull ProductView productView,
      @NonNull ConstraintLayout container, @NonNull SeekBar seekBar,
      @NonNull TextView timeCurrentTv, @NonNull TextView timeTotalTv, @NonNull TextView voiceTv) {
    // Only stores references; no lookup or null check happens here, so those checks apply only to
    // instances built through bind.
    this.rootView = rootView;
    this.backIv = backIv;
    this.bookChapterTv = bookChapterTv;
    this.bookCoverIv = bookCoverIv;
    this.bookNameTv = bookNameTv;
    this.directoryTv = directoryTv;
    this.netErrorLayout = netErrorLayout;
    this.nextIv = nextIv;
    this.payLayout = payLayout;
    this.payLayoutBlack = payLayoutBlack;
    this.playIv = playIv;
    this.preIv = preIv;
    this.productView = productView;
    this.container = container;
    this.seekBar = seekBar;
    this.timeCurrentTv = timeCurrentTv;
    this.timeTotalTv = timeTotalTv;
    this.voiceTv = voiceTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a view whose root is a ConstraintLayout; otherwise the cast partway through throws
   * ClassCastException instead of returning.
   */
  @NonNull
  public static AudioPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step writes id before its lookup, so when a break leaves this labeled block id still
    // holds the lookup that failed; a run where every view is found returns from inside and never
    // reaches the code after the block.
    missingId: {
      id = R.id.back_iv;
      // findChildViewById returns null when no view under the root carries the id, and that null
      // is the only failure signal checked.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.book_chaper_tv;
      SongTiTextView_New bookChapterTv = ViewBindings.findChildViewById(rootView, id);
      if (bookChapterTv == null) {
        break missingId;
      }

      id = R.id.book_cover_iv;
      SimpleDraweeView bookCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverIv == null) {
        break missingId;
      }

      id = R.id.book_name_tv;
      SongTiTextView_New bookNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.directory_tv;
      TextView directoryTv = ViewBindings.findChildViewById(rootView, id);
      if (directoryTv == null) {
        break missingId;
      }

      id = R.id.layout_net_error;
      // Fetched as a plain View because it is wrapped into NetErrorBinding on the next step.
      View layoutNetError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetError == null) {
        break missingId;
      }
      // Wraps the included view in its own binding before the remaining lookups continue.
      NetErrorBinding netErrorLayout = NetErrorBinding.bind(layoutNetError);

      id = R.id.next_iv;
      ImageView nextIv = ViewBindings.findChildViewById(rootView, id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.pay_layout;
      MyPayLayoutToBooklistener payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.pay_layout_black;
      MyPayLayoutToBlackVersion payLayoutBlack = ViewBindings.findChildViewById(rootView, id);
      if (payLayoutBlack == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.pre_iv;
      ImageView preIv = ViewBindings.findChildViewById(rootView, id);
      if (preIv == null) {
        break missingId;
      }

      id = R.id.product_view;
      ProductView productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root of another type fails with
      // ClassCastException before seekBar and the later ids are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.time_current_tv;
      TextView timeCurrentTv = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrentTv == null) {
        break missingId;
      }

      id = R.id.time_total_tv;
      TextView timeTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTotalTv == null) {
        break missingId;
      }

      id = R.id.voice_tv;
      TextView voiceTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceTv == null) {
        break missingId;
      }

      // container is passed twice, as the root and as the container field, so both fields point at
      // the same view.
      return new AudioPlayerBinding(container, backIv, bookChapterTv, bookCoverIv,
          bookNameTv, directoryTv, netErrorLayout, nextIv, payLayout, payLayoutBlack, playIv, preIv,
          productView, container, seekBar, timeCurrentTv, timeTotalTv, voiceTv);
    }
    // getResourceName gives the full package:type/entry name; for example, with back_iv found but
    // book_chaper_tv missing, id still holds book_chaper_tv's id here and that name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
