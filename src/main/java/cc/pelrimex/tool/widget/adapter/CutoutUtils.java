package cc.pelrimex.tool.widget.adapter;

import android.view.WindowManager;

/** Display-cutout (notch) helpers for full-screen pages (Android 9+). */
public class CutoutUtils {

    /** Sets how the window may lay out into the cutout area (a LAYOUT_IN_DISPLAY_CUTOUT_MODE_* value). */
    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
