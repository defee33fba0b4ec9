package app.support;

import android.view.View;
import android.view.ViewGroup;

/** Readies an ad view for a new container: takes it out of the one it is in. */
public final class RecordsFragment {

    private RecordsFragment() {
    }

    public static void prepareView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
