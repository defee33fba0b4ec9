package util;

import android.view.View;

/** Small helpers for views. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Sets the click listener of a view that may be absent from the layout. */
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
