/*
 * Binds the views of the dialog_contact_service layout (close icon, background image, contact
 * button and title) to typed final fields. The inflate overloads produce a detached root, attach
 * it to the parent only when asked, and hand it to bind. bind looks up the four children in a
 * fixed order and returns an immutable binding when all exist; otherwise it throws a
 * NullPointerException ending in the first missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

/**
 * A view binding class for the layout file {@code dialog_contact_service.xml}.
 *
 * @see DialogContactServiceBinding#bind(View)
 * @see DialogContactServiceBinding#inflate(LayoutInflater)
 * @see DialogContactServiceBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class DialogContactServiceBinding implements ViewBinding {
  /**
   * The root view of the layout file {@code dialog_contact_service.xml}.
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
   * View binding for the contact customer service button.
   */
  @NonNull
  public final SongTiTextView_New dialogContractBtn;

  /**
   * Pop-up window title view binding.
   */
  @NonNull
  public final TextView dialogTitle;

  /**
   * Takes the views as given with no null checks; only bind ensures the four children were
   * actually found under the root.
   */
  public DialogContactServiceBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeIv,
      @NonNull ImageFilterView dialogBg, @NonNull SongTiTextView_New dialogContractBtn,
      @NonNull TextView dialogTitle) {
    this.root = root;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.dialogContractBtn = dialogContractBtn;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogContactServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs, while a non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_contact_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactServiceBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the child that failed; e.g. with close_iv and dialog_bg present but
    // dialog_contract_btn absent, the error names dialog_contract_btn and dialog_title is not
    // searched.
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

      id = R.id.dialog_contract_btn;
      SongTiTextView_New dialogContractBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogContractBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      // dialogTitle is typed as a plain TextView, so any TextView subclass under dialog_title
      // passes the cast, unlike the SongTiTextView_New button above.
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogContactServiceBinding((ConstraintLayout) rootView, closeIv, dialogBg,
          dialogContractBtn, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(
            StringDecoder.decode(new byte[] {}, new byte[] {})
                .concat(missingId));
  }
}
