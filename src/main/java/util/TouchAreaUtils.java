package util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/** Makes a small view easier to tap by widening its touch area within its parent. */
public final class TouchAreaUtils {

    private TouchAreaUtils() {
    }

    /** Widens the view's touch area by px on every side, once it is laid out. */
    public static void expand(View view, int px) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        View parent = (View) view.getParent();
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.left -= px;
            bounds.top -= px;
            bounds.right += px;
            bounds.bottom += px;
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }
}
