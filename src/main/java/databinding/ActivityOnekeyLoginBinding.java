/*
 * View binding for the one-key login page. bind looks up the back icon inside a root that must be
 * a ConstraintLayout and wraps the two, with the root also serving as contentView.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class ActivityOnekeyLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout contentView;

  public ActivityOnekeyLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout contentView) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnekeyLoginBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the missing view's id, which
    // skips the return.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      // contentView is the root itself, cast, and not a child found by id.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      return new ActivityOnekeyLoginBinding((ConstraintLayout) rootView, backIv, contentView);
    }
    // Reached only after a failed lookup; the NullPointerException message is StringDecoder's
    // result with the missing resource's name appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
