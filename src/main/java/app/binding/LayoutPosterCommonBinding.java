/*
 * Binds the common poster layout, layout_poster_common, with two SimpleDraweeView images, two
 * ImageView icons and a seriseTv text view. inflate creates the view tree and delegates to bind,
 * which fetches the five children by id in order and builds a binding only when every one exists.
 * Unlike the sibling bindings, the root is stored in a field named rootView, which getRoot
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

/**
 * 通用海报
 */
public final class LayoutPosterCommonBinding implements ViewBinding {
    /**
     * The root layout itself; getRoot returns this field, and it is the same view passed into
     * bind.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView cornerSv;

    @NonNull
    public final ImageView hotIco;

    @NonNull
    public final ImageView listenIco;

    @NonNull
    public final SimpleDraweeView posterSv;

    @NonNull
    public final SongTiTextView_New seriseTv;

    public LayoutPosterCommonBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView cornerSv, @NonNull ImageView hotIco,
            @NonNull ImageView listenIco, @NonNull SimpleDraweeView posterSv,
            @NonNull SongTiTextView_New seriseTv) {
        this.rootView = rootView;
        this.cornerSv = cornerSv;
        this.hotIco = hotIco;
        this.listenIco = listenIco;
        this.posterSv = posterSv;
        this.seriseTv = seriseTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate form here, so callers must state the parent and the attach choice
     * explicitly.
     */
    @NonNull
    public static LayoutPosterCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's root instead of the parent, which is what bind
        // needs. Attaching follows below when asked.
        View root = inflater.inflate(R.layout.layout_poster_common, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPosterCommonBinding bind(@NonNull View rootView) {
        // After a break, id names the first missing child. For example, with corner_sv and hot_ico
        // found but listen_ico missing, the message ends with listen_ico's resource name.
        int id;
        missingId: {
            id = R.id.corner_sv;
            SimpleDraweeView cornerSv = ViewBindings.findChildViewById(rootView, id);
            if (cornerSv == null) {
                break missingId;
            }

            id = R.id.hot_ico;
            ImageView hotIco = ViewBindings.findChildViewById(rootView, id);
            if (hotIco == null) {
                break missingId;
            }

            id = R.id.listen_ico;
            ImageView listenIco = ViewBindings.findChildViewById(rootView, id);
            if (listenIco == null) {
                break missingId;
            }

            id = R.id.poster_sv;
            SimpleDraweeView posterSv = ViewBindings.findChildViewById(rootView, id);
            if (posterSv == null) {
                break missingId;
            }

            id = R.id.serise_tv;
            SongTiTextView_New seriseTv = ViewBindings.findChildViewById(rootView, id);
            if (seriseTv == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new LayoutPosterCommonBinding((ConstraintLayout) rootView, cornerSv, hotIco,
                    listenIco, posterSv, seriseTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
    }
}
