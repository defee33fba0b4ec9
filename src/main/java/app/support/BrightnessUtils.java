/*
 * Sets or clears a brightness override on the given activity's window through its layout
 * parameters; each method prints and swallows any exception.
 */
package app.support;

import android.app.Activity;
import android.view.WindowManager;

import com.blankj.utilcode.util.LogUtils;
import util.StringDecoder;

public abstract class BrightnessUtils {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
/**
 * 设置当前窗口亮度
 */
public static void setBrightness(Activity activity, int brightness) {
    try {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps a 0–255 value onto the window's 0–1 scale: 128 gives about 0.502 and 255 gives 1.0.
        // Values outside 0–255 are not clamped.
        lp.screenBrightness = brightness * (1f / 255f);
        LogUtils.dTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + lp.screenBrightness);
        // The changed parameters take effect only once written back with setAttributes.
        activity.getWindow().setAttributes(lp);
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * 重置窗口的亮度
 */
public static void resetBrightness(Activity activity) {
    try {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    } catch (Exception e) {
        e.printStackTrace();
    }
}
}
