/*
 * Binds a view tree rooted at a LinearLayout to typed references. bind looks up a password edit
 * field, two text views and an included title bar by resource id, and the constructor keeps them
 * in final fields. The lookups run in a fixed order inside a labeled block, and the first id that
 * finds no view ends the block and raises a NullPointerException naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiEditText_New;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class PasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SongTiEditText_New pwdEt;

  @NonNull
  public final SongTiTextView_New sureTv;

  @NonNull
  public final SongTiTextView_New tipsTv;

  @NonNull
  public final TitleBarBinding titlebarLayout;

  public PasswordBinding(@NonNull LinearLayout rootView, @NonNull SongTiEditText_New pwdEt,
      @NonNull SongTiTextView_New sureTv, @NonNull SongTiTextView_New tipsTv,
      @NonNull TitleBarBinding titlebarLayout) {
    this.rootView = rootView;
    this.pwdEt = pwdEt;
    this.sureTv = sureTv;
    this.tipsTv = tipsTv;
    this.titlebarLayout = titlebarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.pwd_et;
      SongTiEditText_New pwdEt = ViewBindings.findChildViewById(rootView, id);
      if (pwdEt == null) {
        break missingId;
      }

      id = R.id.sure_tv;
      SongTiTextView_New sureTv = ViewBindings.findChildViewById(rootView, id);
      if (sureTv == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      SongTiTextView_New tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.titlebar_layout;
      View titlebarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titlebarLayout == null) {
        break missingId;
      }
      // The title bar is found as a plain View and wrapped in its own binding; the outer binding
      // keeps only that nested binding.
      TitleBarBinding binding_titlebarLayout = TitleBarBinding.bind(titlebarLayout);

      // The root is cast only after every lookup succeeds, so a missing view is reported before a
      // root of the wrong type fails with ClassCastException.
      return new PasswordBinding((LinearLayout) rootView, pwdEt, sureTv, tipsTv,
          binding_titlebarLayout);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(resourceName));
  }
}
