package utils;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.BarUtils;

/**
 * Status bar helpers: transparency, colour, light (dark icons) or dark (light icons) mode, and
 * offsetting views so they are not drawn under the status bar.
 */
public final class StatusBarUtil {

  private StatusBarUtil() {
  }

  // ---- Sizes and queries ----

  public static int getStatusBarHeight() {
    return BarUtils.getStatusBarHeight();
  }

  public static int statusBarHeight() {
    return getStatusBarHeight();
  }

  public static int navigationBarHeight() {
    return BarUtils.getNavBarHeight();
  }

  public static boolean hasNavigationBar(Activity activity) {
    return BarUtils.isNavBarVisible(activity);
  }

  // ---- Transparency ----

  /** Makes the status bar transparent and lets the layout draw behind it. */
  public static void setTransparent(Activity activity) {
    BarUtils.transparentStatusBar(activity);
  }

  public static void setStatusBarTransparent(Activity activity) {
    setTransparent(activity);
  }

  public static void setTranslucent(Activity activity) {
    setTransparent(activity);
  }

  public static void setTransparentStatusBar(Activity activity) {
    setTransparent(activity);
  }

  public static void transparentStatusBar(Activity activity) {
    setTransparent(activity);
  }

  public static void initStatusBar(Activity activity) {
    setTransparent(activity);
  }

  public static void makeImmersive(Activity activity) {
    setTransparent(activity);
  }

  /** Turns the window's translucent status flag on or off. */
  public static void setTranslucentStatus(Activity activity, boolean on) {
    Window window = activity.getWindow();
    if (on) {
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  /** Shows or hides the status bar (hidden = full screen). */
  public static void setStatusBarVisible(Activity activity, boolean visible) {
    BarUtils.setStatusBarVisibility(activity, visible);
  }

  // ---- Colour and light/dark mode ----

  public static void setStatusBarColor(Window window, @ColorInt int color) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(color);
  }

  public static void setStatusBarColor(Activity activity, @ColorInt int color) {
    setStatusBarColor(activity.getWindow(), color);
  }

  /** light = true: dark status bar icons for a light background; false: light icons. */
  public static void setLightStatusBar(Window window, boolean light) {
    BarUtils.setStatusBarLightMode(window, light);
  }

  public static void setLightStatusBar(Activity activity, boolean light) {
    setLightStatusBar(activity.getWindow(), light);
  }

  public static void setLightMode(Activity activity, boolean light) {
    setLightStatusBar(activity, light);
  }

  public static void setStatusBarMode(Activity activity, boolean light) {
    setLightStatusBar(activity, light);
  }

  public static void setStatusBarStyle(Activity activity, boolean light) {
    setLightStatusBar(activity, light);
  }

  /** dark = true: dark status bar icons (the same as light mode). */
  public static void setDarkStatusBar(Activity activity, boolean dark) {
    setLightStatusBar(activity, dark);
  }

  public static void setStatusBarDarkMode(Activity activity, boolean dark) {
    setLightStatusBar(activity, dark);
  }

  // ---- Top offset by the status bar height ----

  /** Adds the status bar height to the view's top padding (and to its height when that is fixed). */
  public static void addStatusBarPadding(View view) {
    int height = getStatusBarHeight();
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    if (lp != null && lp.height > 0) {
      lp.height += height;
      view.setLayoutParams(lp);
    }
    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
  }

  public static void addTopPadding(View view) {
    addStatusBarPadding(view);
  }

  public static void applyTopPadding(View view) {
    addStatusBarPadding(view);
  }

  public static void applyStatusBarPadding(View view) {
    addStatusBarPadding(view);
  }

  public static void setPaddingTop(View view) {
    addStatusBarPadding(view);
  }

  public static void setPaddingSmart(View view) {
    addStatusBarPadding(view);
  }

  public static void applyTo(View view) {
    addStatusBarPadding(view);
  }

  public static void clearTopPadding(View view) {
    view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
  }

  /** Adds the status bar height to the view's top margin (once per view). */
  public static void addTopMargin(View view) {
    BarUtils.addMarginTopEqualStatusBarHeight(view);
  }

  public static void fitStatusBar(View view) {
    addTopMargin(view);
  }

  public static void hide(View view) {
    addTopMargin(view);
  }

  // ---- Window insets (edge-to-edge, API 30+) ----

  /** Pads the view by the system bar insets each time the window insets are applied. */
  @RequiresApi(Build.VERSION_CODES.R)
  public static void applyWindowInsets(View view) {
    view.setOnApplyWindowInsetsListener((v, insets) -> {
      Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
      v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
      return insets;
    });
  }

  @RequiresApi(Build.VERSION_CODES.R)
  public static void applyInsets(View view) {
    applyWindowInsets(view);
  }

  @RequiresApi(Build.VERSION_CODES.R)
  public static void adaptWindowInsets(View view) {
    applyWindowInsets(view);
  }

  @RequiresApi(Build.VERSION_CODES.R)
  public static void applyPadding(View view) {
    applyWindowInsets(view);
  }

  @RequiresApi(Build.VERSION_CODES.R)
  public static void setStatusBarPadding(View view) {
    applyWindowInsets(view);
  }
}
