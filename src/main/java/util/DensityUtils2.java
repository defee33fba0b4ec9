package util;

import com.blankj.utilcode.util.SizeUtils;

/** dp/sp to pixel conversions (and back) with the screen density. */
public final class DensityUtils2 {

  private DensityUtils2() {
  }

  public static int dp2px(float dp) {
    return SizeUtils.dp2px(dp);
  }

  public static int dp2px(int dp) {
    return dp2px((float) dp);
  }

  public static int dpToPx(float dp) {
    return dp2px(dp);
  }

  public static int toPx(float dp) {
    return dp2px(dp);
  }

  public static int sp2px(float sp) {
    return SizeUtils.sp2px(sp);
  }

  public static int toDp(int px) {
    return SizeUtils.px2dp(px);
  }
}
