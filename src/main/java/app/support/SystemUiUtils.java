/*
 * Sets or clears bits in the decor view's system UI visibility for an activity. The hide and show
 * methods pass the same mask, so show clears exactly the bits that hide set.
 */
package app.support;

import android.app.Activity;
import android.view.View;

public abstract class SystemUiUtils {

  public static void hideSystemUi(Activity activity) {
    setSystemUiFlags(activity, 4866);
  }

  public static void showSystemUi(Activity activity) {
    clearSystemUiFlags(activity, 4866);
  }

  public static void setSystemUiFlags(Activity activity, int flags) {
    View decorView = activity.getWindow().getDecorView();
    int systemUiVisibility = decorView.getSystemUiVisibility();
    // OR-ing keeps every flag that is already set and adds the requested ones.
    systemUiVisibility |= flags;
    decorView.setSystemUiVisibility(systemUiVisibility);
  }

  public static void clearSystemUiFlags(Activity activity, int flags) {
    View decorView = activity.getWindow().getDecorView();
    int systemUiVisibility = decorView.getSystemUiVisibility();
    // AND-ing with the complement clears only the given bits and leaves the others unchanged.
    systemUiVisibility &= ~flags;
    decorView.setSystemUiVisibility(systemUiVisibility);
  }
}
