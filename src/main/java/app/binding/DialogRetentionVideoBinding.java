/*
 * Wraps the dialog_retention_video layout, exposing its close image, background image, a text view
 * and a RecyclerView under a ConstraintLayout root. inflate builds the tree and always finishes
 * through bind, which looks up the four ids in order and fails at the first missing one. The
 * binding only stores the RecyclerView; it sets no adapter or layout manager, so the caller must
 * set them before any items can show.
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

import util.StringDecoder;

public final class DialogRetentionVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView dialogBg;

  @NonNull
  public final SongTiTextView_New jumpTv;

  @NonNull
  public final RecyclerView rankingVideoRv;

  public DialogRetentionVideoBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeIv,
      @NonNull ImageView dialogBg, @NonNull SongTiTextView_New jumpTv,
      @NonNull RecyclerView rankingVideoRv) {
    this.root = root;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.jumpTv = jumpTv;
    this.rankingVideoRv = rankingVideoRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRetentionVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRetentionVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root.
    View root = inflater.inflate(R.layout.dialog_retention_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRetentionVideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // The labelled block works as an early exit: any break jumps past the return to the error
    // code, with id still holding the failed lookup.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      ImageView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.jump_tv;
      SongTiTextView_New jumpTv = ViewBindings.findChildViewById(rootView, id);
      if (jumpTv == null) {
        break missingId;
      }

      id = R.id.ranking_video_rv;
      // The RecyclerView is checked last, so a layout missing it but also missing jump_tv reports
      // jump_tv.
      RecyclerView rankingVideoRv = ViewBindings.findChildViewById(rootView, id);
      if (rankingVideoRv == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the layout's root element to be of that type.
      return new DialogRetentionVideoBinding((ConstraintLayout) rootView, closeIv, dialogBg, jumpTv,
          rankingVideoRv);
    }
    // The resource name of the missing id is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
