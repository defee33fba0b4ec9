/*
 * Binds the views of the dialog_customer_service_status_retry layout to typed final fields. Both
 * inflate overloads inflate the layout detached and hand its root to bind, which looks up each
 * required child by id and wraps them, with the root, in one immutable instance. When a child is
 * absent, bind throws a NullPointerException naming the first missing id, so a binding returned by
 * bind holds no null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

/**
 * A view binding class for the layout file {@code dialog_customer_service_status_retry.xml}.
 *
 * @see CustomerServiceRetryBinding#bind(View)
 * @see CustomerServiceRetryBinding#inflate(LayoutInflater)
 * @see CustomerServiceRetryBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class CustomerServiceRetryBinding implements ViewBinding {
  /**
   * The root view of the layout file {@code dialog_customer_service_status_retry.xml}.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Pop-up window dialog box View binding.
   */
  @NonNull
  public final ConstraintLayout dialogContent;

  /**
   * Pop-up window prompt message text.
   */
  @NonNull
  public final SongTiTextView_New messageTv;

  /**
   * Retry request button.
   */
  @NonNull
  public final SongTiTextView_New retryBtn;

  /**
   * Stores the given views unchanged and checks nothing; the non-null guarantee of the fields
   * comes only from bind, which calls this after every lookup has succeeded.
   */
  public CustomerServiceRetryBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout dialogContent, @NonNull SongTiTextView_New messageTv,
      @NonNull SongTiTextView_New retryBtn) {
    this.root = root;
    this.dialogContent = dialogContent;
    this.messageTv = messageTv;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CustomerServiceRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerServiceRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type while still returning the layout's own root; attaching is done by hand below
    // so that root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_customer_service_status_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerServiceRetryBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it at the first absent child; e.g.
    // with dialog_content found but message_tv absent, the error names message_tv and retry_btn is
    // never searched.
    missingId: {
      id = R.id.dialog_content;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.message_tv;
      SongTiTextView_New messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      SongTiTextView_New retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      return new CustomerServiceRetryBinding((ConstraintLayout) rootView, dialogContent, messageTv,
          retryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(
            StringDecoder.decode(new byte[] {}, new byte[] {})
                .concat(missingId));
  }
}
