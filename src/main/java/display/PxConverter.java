/*
 * Converts px to dp through ConvertUtils, dividing by the display density.
 */
package display;

import com.blankj.utilcode.util.ConvertUtils;

/** Pixels to density-independent pixels. */
public final class PxConverter {

    private PxConverter() {
    }

    public static int px2dp(int px) {
        return ConvertUtils.px2dp(px);
    }
}
