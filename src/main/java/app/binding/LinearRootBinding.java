/*
 * Wraps a layout whose root is a LinearLayout and binds no children, so getRoot is the only view
 * it exposes.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import util.StringDecoder;

public final class LinearRootBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    public LinearRootBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Only checks for null and casts: a null view throws NullPointerException, and a root that is
     * not a LinearLayout throws ClassCastException.
     */
    @NonNull
    public static LinearRootBinding bind(@NonNull View view) {
        if (view != null) {
            return new LinearRootBinding((LinearLayout) view);
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
