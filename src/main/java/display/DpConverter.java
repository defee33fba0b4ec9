/*
 * Converts dp to px through ConvertUtils, which scales by the display density.
 */
package display;

import com.blankj.utilcode.util.ConvertUtils;

/** Density-independent pixels to pixels. */
public final class DpConverter {

    private DpConverter() {
    }

    public static int dp2px(int dp) {
        return ConvertUtils.dp2px(dp);
    }
}
