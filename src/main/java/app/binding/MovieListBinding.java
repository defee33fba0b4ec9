/*
 * Binds an already inflated movie list layout; there are no inflate helpers, so callers must
 * supply the view. bind finds an included no-data layout and wraps it in its own NoDataBinding,
 * then finds the RecyclerView and the tag line container. A missing child ends in a
 * NullPointerException naming its id, so a returned binding has all its fields set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class MovieListBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final NoDataBinding      noData;
    public final RecyclerView       movieList;
    /**
     * Same object as root: bind assigns the passed view, cast to ConstraintLayout, to both fields.
     */
    public final ConstraintLayout contentLayout;
    public final LinearLayout tagLineContainer;

    public MovieListBinding(ConstraintLayout root, NoDataBinding noData, RecyclerView movieList,
            ConstraintLayout contentLayout, LinearLayout tagLineContainer) {

        this.root = root;
        this.noData = noData;
        this.movieList = movieList;
        this.contentLayout = contentLayout;
        this.tagLineContainer = tagLineContainer;
    }

    @Override
    public ConstraintLayout getRoot() {

        return root;
    }

    public static MovieListBinding bind(View view) {

        int id = R.id.layout_nodata;
        View noData = ViewBindings.findChildViewById(view, id);
        if (noData != null) {
            // The included layout is bound as soon as it is found, before movie_list_recycler and
            // tag_line_container are looked up, so whatever NoDataBinding.bind does runs first.
            NoDataBinding noDataBinding = NoDataBinding.bind(noData);
            id = R.id.movie_list_recycler;
            RecyclerView movieList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (movieList != null) {
                // Not a lookup: the content layout is the root view itself.
                ConstraintLayout contentLayout = (ConstraintLayout) view;
                id = R.id.tag_line_container;
                LinearLayout tagLineContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (tagLineContainer != null) {
                    return new MovieListBinding((ConstraintLayout) view, noDataBinding, movieList,
                            contentLayout, tagLineContainer);
                }
            }
        }
        // id still holds the last id looked up, so the message names the child that was not found.
        String s = StringDecoder.decode(new byte[]{}, new byte[]{})
                .concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }
}
