/*
 * Holds the three child views of the dialog_permission_top_guide layout together with its
 * ConstraintLayout root, so callers can reach them without repeated lookups. A caller either
 * inflates the layout here, which passes the new root on to bind, or hands an already inflated
 * view straight to bind. bind looks up each id in turn and builds the binding only when every view
 * is found; otherwise it throws and names the first id it could not find. Nothing is cached
 * between calls, so each call returns a new binding over the views it was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class DialogPermissionTopGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageFilterView dialogBg;

  @NonNull
  public final SongTiTextView_New dialogContent;

  @NonNull
  public final SongTiTextView_New dialogTitle;

  public DialogPermissionTopGuideBinding(@NonNull ConstraintLayout root,
      @NonNull ImageFilterView dialogBg, @NonNull SongTiTextView_New dialogContent,
      @NonNull SongTiTextView_New dialogTitle) {
    this.root = root;
    this.dialogBg = dialogBg;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPermissionTopGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionTopGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true inflate returns the parent instead of
    // the new root, and bind needs the root itself. Attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.dialog_permission_top_guide, parent, false);
    // When attachToParent is true, parent must not be null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionTopGuideBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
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

      // rootView must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      return new DialogPermissionTopGuideBinding((ConstraintLayout) rootView, dialogBg,
          dialogContent, dialogTitle);
    }
    // getResourceName turns the int id into its full package:type/entry form, so the message shows
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
