package util;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/** Drawables for drawable resource ids, read from the application context. */
public final class IconResolver {

  private IconResolver() {
  }

  public static Drawable getDrawable(@DrawableRes int resId) {
    return ContextCompat.getDrawable(Utils.getApp(), resId);
  }
}
