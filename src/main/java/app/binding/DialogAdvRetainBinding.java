/*
 * Binds the views of the dialog_adv_retain layout to typed final fields: a close icon, a
 * background image, three text views and a Fresco image view. The inflate overloads inflate the
 * layout without attaching it, optionally add it to the parent, and pass the root to bind. bind
 * looks up the six children in a fixed order and builds the immutable binding only if every one is
 * present; otherwise it throws a NullPointerException ending with the resource name of the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

/**
 * A view binding class for the layout file {@code dialog_adv_retain.xml}.
 *
 * @see DialogAdvRetainBinding#bind(View)
 * @see DialogAdvRetainBinding#inflate(LayoutInflater)
 * @see DialogAdvRetainBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class DialogAdvRetainBinding implements ViewBinding {
  /**
   * The root view of the layout file {@code dialog_adv_retain.xml}.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Close icon of the dialog.
   */
  @NonNull
  public final ImageView closeIv;

  /**
   * Pop window background view binding.
   */
  @NonNull
  public final ImageFilterView dialogBg;

  /**
   * Bound from R.id.dialog_content; the generic lookup in bind casts it to SongTiTextView_New, so
   * a layout holding a different view type under that id fails with ClassCastException.
   */
  @NonNull
  public final SongTiTextView_New dialogContent;

  @NonNull
  public final SongTiTextView_New dialogTitle;

  /**
   * As with any SimpleDraweeView, Fresco must be initialized before this layout is inflated.
   */
  @NonNull
  public final SimpleDraweeView fingerIv;

  @NonNull
  public final SongTiTextView_New toAdvTv;

  public DialogAdvRetainBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeIv,
      @NonNull ImageFilterView dialogBg, @NonNull SongTiTextView_New dialogContent,
      @NonNull SongTiTextView_New dialogTitle, @NonNull SimpleDraweeView fingerIv,
      @NonNull SongTiTextView_New toAdvTv) {
    this.root = root;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.fingerIv = fingerIv;
    this.toAdvTv = toAdvTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAdvRetainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdvRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; when attachToParent is true it is added to parent
    // afterwards, so the returned binding wraps the layout root either way.
    View root = inflater.inflate(R.layout.dialog_adv_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdvRetainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close_iv, dialog_bg, dialog_content, dialog_title, finger_iv, to_adv_tv; the
    // first null breaks out with id still set to that child, so only one missing id is ever
    // reported.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      ImageFilterView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      SongTiTextView_New dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      SongTiTextView_New dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.finger_iv;
      SimpleDraweeView fingerIv = ViewBindings.findChildViewById(rootView, id);
      if (fingerIv == null) {
        break missingId;
      }

      id = R.id.to_adv_tv;
      SongTiTextView_New toAdvTv = ViewBindings.findChildViewById(rootView, id);
      if (toAdvTv == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here, after all six children were found.
      return new DialogAdvRetainBinding((ConstraintLayout) rootView, closeIv, dialogBg,
          dialogContent, dialogTitle, fingerIv, toAdvTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(
            StringDecoder.decode(new byte[] {}, new byte[] {})
                .concat(missingId));
  }
}
