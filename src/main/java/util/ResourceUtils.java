package util;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;

/** Strings for string resource ids, read from the application context. */
public final class ResourceUtils {

  private ResourceUtils() {
  }

  public static String getString(@StringRes int resId) {
    return Utils.getApp().getString(resId);
  }
}
