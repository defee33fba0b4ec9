/*
 * Binds layout_product_view, a RelativeLayout holding a product image and a
 * SongTiTextView_CustomPadding named productTime. inflate builds the view tree and passes its root
 * to bind. bind resolves product_iv and then product_time, and throws with the name of the first
 * one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_CustomPadding;

import util.StringDecoder;

public final class LayoutProductViewBinding implements ViewBinding {
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView productIv;

    @NonNull
    public final SongTiTextView_CustomPadding productTime;

    public LayoutProductViewBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView productIv,
            @NonNull SongTiTextView_CustomPadding productTime) {
        this.root = rootView;
        this.productIv = productIv;
        this.productTime = productTime;
    }

    @NonNull
    public static LayoutProductViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes the inflater return the layout's root, which is what bind expects;
        // the parent only shapes the layout params.
        View root = inflater.inflate(R.layout.layout_product_view, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true makes this throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProductViewBinding bind(@NonNull View rootView) {
        // With two lookups, the message names product_iv if it is absent, otherwise product_time.
        int id;
        missingId: {
            id = R.id.product_iv;
            ImageView productIv = ViewBindings.findChildViewById(rootView, id);
            if (productIv == null) {
                break missingId;
            }

            id = R.id.product_time;
            SongTiTextView_CustomPadding productTime = ViewBindings.findChildViewById(rootView, id);
            if (productTime == null) {
                break missingId;
            }

            // Requires a RelativeLayout root; otherwise the cast throws ClassCastException.
            return new LayoutProductViewBinding((RelativeLayout) rootView, productIv, productTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view ends in a NullPointerException carrying its resource name, never in a
        // null return.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
    }
}
