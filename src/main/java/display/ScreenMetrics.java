package display;

import com.blankj.utilcode.util.ScreenUtils;

/** Size of the screen in pixels. */
public final class ScreenMetrics {

    private ScreenMetrics() {
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }
}
