/*
 * Holds references to a title bar laid out under a RelativeLayout: an inner background layout,
 * left and right images, a right-side text, a title text and a close text. bind resolves six child
 * ids in order and throws a NullPointerException naming the first missing one. ScreenShareBinding
 * calls it on its included title bar.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseTitleBk;

  @NonNull
  public final ImageView leftIv;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final SongTiTextView_New rightText;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SongTiTextView_New titleName;

  @NonNull
  public final SongTiTextView_New tvClose;

  public TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout baseTitleBk,
      @NonNull ImageView leftIv, @NonNull ImageView rightIv, @NonNull SongTiTextView_New rightText,
      @NonNull RelativeLayout root, @NonNull SongTiTextView_New titleName,
      @NonNull SongTiTextView_New tvClose) {
    this.rootView = rootView;
    this.baseTitleBk = baseTitleBk;
    this.leftIv = leftIv;
    this.rightIv = rightIv;
    this.rightText = rightText;
    this.root = root;
    this.titleName = titleName;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.base_title_bk;
      RelativeLayout baseTitleBk = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleBk == null) {
        break missingId;
      }

      id = R.id.left_iv;
      ImageView leftIv = ViewBindings.findChildViewById(rootView, id);
      if (leftIv == null) {
        break missingId;
      }

      // The field names rightIv and rightText do not follow their ids right_imageview and
      // right_textview. Renaming either id means editing this lookup and the matching field
      // together.
      id = R.id.right_imageview;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.right_textview;
      SongTiTextView_New rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The root is taken from rootView itself because findChildViewById only searches descendants
      // and would not find it. A root that is not a RelativeLayout throws ClassCastException here,
      // before title_name and tv_close are checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.title_name;
      SongTiTextView_New titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.tv_close;
      SongTiTextView_New tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      return new TitleBarBinding((RelativeLayout) rootView, baseTitleBk, leftIv, rightIv, rightText,
          root, titleName, tvClose);
    }
    // Reached only through a break, with id holding the first absent child. For example, it holds
    // tv_close when the other five children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
