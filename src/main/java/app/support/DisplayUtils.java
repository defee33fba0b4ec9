/*
 * Display and screen helpers built on the app's static context and the utilcode screen, device and
 * activity utilities. Unit conversions read DisplayMetrics from App's resources. The status bar
 * and navigation bar helpers look up resource identifiers by decoded names. getNavigationBarHeight
 * relies on hasNavigationBar, which can let a value found through reflection override the resource
 * flag. Screen size, orientation, tablet, full-screen and night-mode checks go straight to library
 * calls.
 */
package app.support;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import util.StringDecoder;

import cc.pelrimex.tool.App;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Method;

public abstract class DisplayUtils {

  public static int dpToPx(int dp) {
    // Unit code 1 is TypedValue's dip unit, so the value is scaled by density and then truncated:
    // 10 dp at density 2.75 gives 27.5, which becomes 27.
    return (int) TypedValue.applyDimension(1, (float)dp, getDisplayMetrics2());
  }

  public static DisplayMetrics getDisplayMetrics2() {
    return App.getStaticContext().getResources().getDisplayMetrics();
  }

  public static int getNavigationBarHeight() {
    Resources res = App.getStaticContext().getResources();
    int id = res.getIdentifier(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {},new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
    // Returns 0 when the resource identifier is not found (id 0) or when hasNavigationBar reports
    // no bar, so callers never get a height for a bar that is hidden.
    return id > 0 && hasNavigationBar() ? res.getDimensionPixelSize(id) : 0;
  }

  public static int getStatusBarHeight() {
    Resources res = App.getStaticContext().getResources();
    int id = res.getIdentifier(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    return res.getDimensionPixelSize(id);
  }

  /**
   * Starts from the boolean resource if one is found, otherwise false, and then lets the reflected
   * result override it.
   */
  public static boolean hasNavigationBar() {
    Resources res = App.getStaticContext().getResources();
    int id = res.getIdentifier(StringDecoder.decode(new byte[] {},new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
    boolean hasNav = false;
    if (id > 0) {
      hasNav = res.getBoolean(id);
    }
    try {
      // A reflected static lookup may override the resource value.
      Class clazz = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
      // getMethod only finds a public method taking one String. invoke receives the Class object
      // as the receiver, which a static method ignores.
      Method m = clazz.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), new Class[]{String.class});
      String navBarOverride = (String)m.invoke(clazz, new Object[]{StringDecoder.decode(new byte[] {}, new byte[]{})});
      // The first decoded value forces false and the second forces true. Any other result,
      // including null, keeps the resource value. Exceptions such as a missing class or method are
      // swallowed and also keep it.
      if (StringDecoder.decode(new byte[] {}, new byte[]{}).equals(navBarOverride)) {
        hasNav = false;
      } else if (StringDecoder.decode(new byte[] {}, new byte[]{}).equals(navBarOverride)) {
        hasNav = true;
      }
    } catch (Exception ignored) {
    }

    return hasNav;
  }

  public static int pxToDp(int px) {
    float density = getDisplayMetrics2().density;
    // Truncates toward zero after dividing by density: 300 px at density 2.75 is 109.09, which
    // becomes 109.
    return (int) ((float)px / density);
  }

  public static int spToPx(int sp) {
    // Unit code 2 is TypedValue's sp unit, so the value is scaled with the font-scaled density
    // rather than the plain density.
    return (int) TypedValue.applyDimension(2, (float)sp, getDisplayMetrics2());
  }

  public static int getScreenWidth() {
    return ScreenUtils.getScreenWidth();
  }

  public static int getScreenHeight() {
    return ScreenUtils.getScreenHeight();
  }

  /**
   * Alias of getScreenWidth. screenHeight is the matching alias of getScreenHeight.
   */
  public static int screenWidth() {
    return getScreenWidth();
  }

  public static int screenHeight() {
    return getScreenHeight();
  }

  public static boolean isPortrait() {
    return ScreenUtils.isPortrait();
  }

  public static boolean isLandscape() {
    return ScreenUtils.isLandscape();
  }

  public static boolean isTablet() {
    return DeviceUtils.isTablet();
  }

  /** Whether the foreground activity's window is full screen. */
  public static boolean isFullScreen() {
    return ScreenUtils.isFullScreen(ActivityUtils.getTopActivity());
  }

  /** Whether the system night mode is on. */
  public static boolean isDarkMode() {
    // Masking keeps only the night bits of uiMode, so the type bits of the same field do not
    // affect the comparison.
    int night = Utils.getApp().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return night == Configuration.UI_MODE_NIGHT_YES;
  }
}
