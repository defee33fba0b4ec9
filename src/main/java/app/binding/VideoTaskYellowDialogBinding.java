/*
 * Creates or binds the dialog_video_task_yellow layout, keeping its close and background images
 * and its content and button text views in final fields. Either inflate overload ends in bind.
 * bind resolves the four ids in fixed order and raises a NullPointerException carrying the
 * resource name of the first id that has no view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class VideoTaskYellowDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final SongTiTextView_New contentTv;

  @NonNull
  public final ImageView dialogBg;

  @NonNull
  public final SongTiTextView_New dialogBtn;

  public VideoTaskYellowDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull SongTiTextView_New contentTv,
      @NonNull ImageView dialogBg, @NonNull SongTiTextView_New dialogBtn) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.contentTv = contentTv;
    this.dialogBg = dialogBg;
    this.dialogBtn = dialogBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTaskYellowDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_iv;
      // The local's declared type is the class expected under this id; a view of another class
      // there throws ClassCastException rather than reaching the null check.
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      SongTiTextView_New contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      ImageView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.dialog_btn;
      SongTiTextView_New dialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn == null) {
        break missingId;
      }

      return new VideoTaskYellowDialogBinding((ConstraintLayout) rootView, closeIv, contentTv,
          dialogBg, dialogBtn);
    }
    // Only reached through a break; the resource name of the failed id is appended to a decoded
    // prefix to form the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(resourceName));
  }

  @NonNull
  public static VideoTaskYellowDialogBinding inflate(LayoutInflater inflater) {
    // No parent and no attach, so the returned binding's root is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTaskYellowDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root; attaching is then done
    // by hand when requested.
    View root = inflater.inflate(R.layout.dialog_video_task_yellow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
