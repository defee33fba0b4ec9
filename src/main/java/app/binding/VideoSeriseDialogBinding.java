/*
 * Holds references to a dialog layout with a close icon, three SimpleDraweeView images, two
 * recycler lists and three texts under a ConstraintLayout root. The inflate overloads create the
 * layout from dialog_video_serise_layout and hand it to bind. bind looks up nine child ids in
 * order and throws a NullPointerException naming the first one missing. bind can also be called
 * directly on a view inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class VideoSeriseDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView closeIv;

  public final SimpleDraweeView cornerSv;

  public final SimpleDraweeView seriseInviteFriendIv;

  public final RecyclerView seriseNumRv;

  public final RecyclerView seriseTitleRv;

  public final SimpleDraweeView thumbIv;

  public final SongTiTextView_New videoNameTv;

  public final SongTiTextView_New videoSeriseTv;

  public final SongTiTextView_New videoUpdateinfoTv;

  public VideoSeriseDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull SimpleDraweeView cornerSv, @NonNull SimpleDraweeView seriseInviteFriendIv,
      @NonNull RecyclerView seriseNumRv, @NonNull RecyclerView seriseTitleRv,
      @NonNull SimpleDraweeView thumbIv, @NonNull SongTiTextView_New videoNameTv,
      @NonNull SongTiTextView_New videoSeriseTv, @NonNull SongTiTextView_New videoUpdateinfoTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.cornerSv = cornerSv;
    this.seriseInviteFriendIv = seriseInviteFriendIv;
    this.seriseNumRv = seriseNumRv;
    this.seriseTitleRv = seriseTitleRv;
    this.thumbIv = thumbIv;
    this.videoNameTv = videoNameTv;
    this.videoSeriseTv = videoSeriseTv;
    this.videoUpdateinfoTv = videoUpdateinfoTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no parent LayoutParams and the
   * view is not attached anywhere.
   */
  @NonNull
  public static VideoSeriseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so it can build LayoutParams for the root; attachment is
   * done separately by addView. attachToParent true needs a non-null parent, since parent.addView
   * is called on it directly.
   */
  @NonNull
  public static VideoSeriseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_serise_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws while the root is already attached to
    // parent.
    return bind(root);
  }

  /**
   * id is set before each lookup so the labelled break leaves it naming the missing view. Only the
   * first absence in this order is reported.
   */
  @NonNull
  public static VideoSeriseDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.corner_sv;
      // corner_sv, serise_invite_friend_iv and thumb_iv must be SimpleDraweeView in the layout.
      // Otherwise the generic lookup fails with ClassCastException at the assignment rather than
      // the missing-id error.
      SimpleDraweeView cornerSv = ViewBindings.findChildViewById(rootView, id);
      if (cornerSv == null) {
        break missingId;
      }

      id = R.id.serise_invite_friend_iv;
      SimpleDraweeView seriseInviteFriendIv = ViewBindings.findChildViewById(rootView, id);
      if (seriseInviteFriendIv == null) {
        break missingId;
      }

      id = R.id.serise_num_rv;
      RecyclerView seriseNumRv = ViewBindings.findChildViewById(rootView, id);
      if (seriseNumRv == null) {
        break missingId;
      }

      id = R.id.serise_title_rv;
      RecyclerView seriseTitleRv = ViewBindings.findChildViewById(rootView, id);
      if (seriseTitleRv == null) {
        break missingId;
      }

      id = R.id.thumb_iv;
      SimpleDraweeView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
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

      id = R.id.video_updateinfo_tv;
      SongTiTextView_New videoUpdateinfoTv = ViewBindings.findChildViewById(rootView, id);
      if (videoUpdateinfoTv == null) {
        break missingId;
      }

      return new VideoSeriseDialogBinding((ConstraintLayout) rootView, closeIv, cornerSv,
          seriseInviteFriendIv, seriseNumRv, seriseTitleRv, thumbIv, videoNameTv, videoSeriseTv,
          videoUpdateinfoTv);
    }
    // A layout whose root is not a ConstraintLayout gets past all lookups and fails at the cast
    // above, never reaching this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
