/*
 * Inflates the dialog_longvideo_serise_layout tree, or wraps one already built, and gives typed
 * references to its seven children, among them two RecyclerViews and a SimpleDraweeView. Both
 * inflate overloads end in bind. bind finds each child by id and throws a NullPointerException
 * naming the first one missing; otherwise it builds the binding around the root cast to
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class LongVideoSeriesDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView closeIv;

  public final RecyclerView serieNumRv;

  public final RecyclerView serieTitleRv;

  public final SimpleDraweeView thumbIv;

  public final SongTiTextView_New updateInfoTv;

  public final SongTiTextView_New videoNameTv;

  public final SongTiTextView_New videoSeriesTv;

  /**
   * Stores the views without checks; only bind ensures none of them is null.
   */
  public LongVideoSeriesDialogBinding(ConstraintLayout rootView,
      ImageView closeIv, RecyclerView serieNumRv,
      RecyclerView serieTitleRv, SimpleDraweeView thumbIv,
      SongTiTextView_New updateInfoTv, SongTiTextView_New videoNameTv,
      SongTiTextView_New videoSeriesTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.serieNumRv = serieNumRv;
    this.serieTitleRv = serieTitleRv;
    this.thumbIv = thumbIv;
    this.updateInfoTv = updateInfoTv;
    this.videoNameTv = videoNameTv;
    this.videoSeriesTv = videoSeriesTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater ignores the layout_ attributes on the XML root until the
   * view is added to a container.
   */
  public static LongVideoSeriesDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LongVideoSeriesDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only supplies layout params, and the inflater
    // returns the dialog's own root rather than the parent; bind needs that root.
    View root = inflater.inflate(R.layout.dialog_longvideo_serise_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LongVideoSeriesDialogBinding bind(View rootView) {
    // Looks up each child in turn; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.serise_num_rv;
      // bind sets no adapter or layout manager on the RecyclerViews; they are stored as found.
      RecyclerView serieNumRv = ViewBindings.findChildViewById(rootView, id);
      if (serieNumRv == null) {
        break missingId;
      }

      id = R.id.serise_title_rv;
      RecyclerView serieTitleRv = ViewBindings.findChildViewById(rootView, id);
      if (serieTitleRv == null) {
        break missingId;
      }

      id = R.id.thumb_iv;
      SimpleDraweeView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      id = R.id.update_info_tv;
      SongTiTextView_New updateInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (updateInfoTv == null) {
        break missingId;
      }

      id = R.id.video_name_tv;
      SongTiTextView_New videoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (videoNameTv == null) {
        break missingId;
      }

      id = R.id.video_serise_tv;
      SongTiTextView_New videoSeriesTv = ViewBindings.findChildViewById(rootView, id);
      if (videoSeriesTv == null) {
        break missingId;
      }

      return new LongVideoSeriesDialogBinding((ConstraintLayout) rootView, closeIv, serieNumRv,
          serieTitleRv, thumbIv, updateInfoTv, videoNameTv, videoSeriesTv);
    }
    // Reached only after a break, when id still holds the child that failed; its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
