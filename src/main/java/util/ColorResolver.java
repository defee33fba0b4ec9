package util;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/** Colour ints for colour resource ids, read from the application context. */
public final class ColorResolver {

  private ColorResolver() {
  }

  @ColorInt
  public static int getColor(@ColorRes int resId) {
    return ContextCompat.getColor(Utils.getApp(), resId);
  }

  @ColorInt
  public static int resolve(@ColorRes int resId) {
    return getColor(resId);
  }

  @ColorInt
  public static int resolveColor(@ColorRes int resId) {
    return getColor(resId);
  }
}
