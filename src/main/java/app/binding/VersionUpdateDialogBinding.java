/*
 * Binds the version-update dialog layout. inflate creates the view tree from
 * R.layout.dialog_version_update, and bind collects nine child views plus the ConstraintLayout
 * root into final fields. Callers either inflate through this class or pass an already inflated
 * root to bind, and both paths end in the same lookups. bind checks the children in a fixed order
 * and stops at the first one it cannot find, so a binding built through bind has every field
 * non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.CustomSeekBar;
import cc.pelrimex.tool.widget.view.SongTiEditText_New;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class VersionUpdateDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SongTiTextView_New cancelBtn;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final SongTiTextView_New confirmBtn;

  @NonNull
  public final SongTiTextView_New confirmBtnAlone;

  @NonNull
  public final SongTiEditText_New dialogContent;

  @NonNull
  public final CustomSeekBar downloadSeekProgress;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final SongTiTextView_New progressTv;

  @NonNull
  public final ImageView topImg;

  /**
   * Stores the references as given, without checking them; bind is the path that has already
   * confirmed each one was found.
   */
  public VersionUpdateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull SongTiTextView_New cancelBtn, @NonNull ImageView closeIv,
      @NonNull SongTiTextView_New confirmBtn, @NonNull SongTiTextView_New confirmBtnAlone,
      @NonNull SongTiEditText_New dialogContent, @NonNull CustomSeekBar downloadSeekProgress,
      @NonNull ConstraintLayout layout, @NonNull SongTiTextView_New progressTv,
      @NonNull ImageView topImg) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.closeIv = closeIv;
    this.confirmBtn = confirmBtn;
    this.confirmBtnAlone = confirmBtnAlone;
    this.dialogContent = dialogContent;
    this.downloadSeekProgress = downloadSeekProgress;
    this.layout = layout;
    this.progressTv = progressTv;
    this.topImg = topImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: with no parent, the inflated root gets no layout params from a
    // container and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot fixed to false lets parent supply layout params while keeping
    // the inflated root as the returned view. Attaching is then done by hand, only when the caller
    // asks.
    View root = inflater.inflate(R.layout.dialog_version_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionUpdateDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // Lookups run in declaration order. When several ids are absent, id still holds the first
      // failing one at the break, and later views are never searched.
      id = R.id.cancel_btn;
      SongTiTextView_New cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      SongTiTextView_New confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn_alone;
      SongTiTextView_New confirmBtnAlone = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtnAlone == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      SongTiEditText_New dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.download_seek_progress;
      CustomSeekBar downloadSeekProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadSeekProgress == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      SongTiTextView_New progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.top_img;
      ImageView topImg = ViewBindings.findChildViewById(rootView, id);
      if (topImg == null) {
        break missingId;
      }

      // Example: if top_img alone is missing, the eight earlier lookups succeed, and the break
      // leaves id equal to R.id.top_img. The thrown message then ends with its resource name, such
      // as package:id/top_img. A root that is not a ConstraintLayout fails at this cast instead.
      return new VersionUpdateDialogBinding((ConstraintLayout) rootView, cancelBtn, closeIv,
          confirmBtn, confirmBtnAlone, dialogContent, downloadSeekProgress, layout, progressTv,
          topImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
