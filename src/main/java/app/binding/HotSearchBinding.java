/*
 * Binds an inflated layout whose ConstraintLayout root holds a RecyclerView and an ImageView. bind
 * finds the recycler first, then the image, and throws with the resource name of the first id it
 * cannot find. It has no inflate method, so callers inflate the layout themselves.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class HotSearchBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView hotSearchRecycler;

    @NonNull
    public final ImageView topIv;

    public HotSearchBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView hotSearchRecycler, @NonNull ImageView topIv) {
        this.root = root;
        this.hotSearchRecycler = hotSearchRecycler;
        this.topIv = topIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static HotSearchBinding bind(@NonNull View view) {
        int id = R.id.hot_search_recycler;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.top_iv;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                // The root is cast only here, after both children were found, so a missing child
                // is reported before a wrong root type would be.
                return new HotSearchBinding((ConstraintLayout) view, recyclerView, imageView);
            }
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(view.getResources().getResourceName(id)));
    }
}
