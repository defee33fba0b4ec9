package util;

import com.blankj.utilcode.util.SizeUtils;

/** dp to pixel conversions (and back) with the screen density. */
public final class DensityUtils {

  private DensityUtils() {
  }

  public static int dpToPx(float dp) {
    return SizeUtils.dp2px(dp);
  }

  public static int toPx(float dp) {
    return dpToPx(dp);
  }

  public static int px2dp(int px) {
    return SizeUtils.px2dp(px);
  }
}
