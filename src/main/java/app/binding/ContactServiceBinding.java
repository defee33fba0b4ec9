/*
 * Wraps an already inflated layout whose root is a ConstraintLayout and gives typed references to
 * four of its children. The static bind looks each child up by id in a fixed order and stops at
 * the first one it cannot find, throwing with that id's resource name; otherwise it builds the
 * binding through the constructor. No inflate method is offered, so the caller inflates the layout
 * itself and passes its root view to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class ContactServiceBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SongTiTextView_New contactService;

    @NonNull
    public final FrameLayout movieListFragmentContainer;

    @NonNull
    public final SongTiTextView_New notDataText1;

    @NonNull
    public final SongTiTextView_New notDataText2;

    public ContactServiceBinding(@NonNull ConstraintLayout root, @NonNull SongTiTextView_New contactService, @NonNull FrameLayout movieListFragmentContainer, @NonNull SongTiTextView_New notDataText1, @NonNull SongTiTextView_New notDataText2) {
        this.root = root;
        this.contactService = contactService;
        this.movieListFragmentContainer = movieListFragmentContainer;
        this.notDataText1 = notDataText1;
        this.notDataText2 = notDataText2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Expects the layout's root view, not a child of it; ViewBindings.findChildViewById searches
     * beneath the given view, and the root is cast to ConstraintLayout only after all four lookups
     * succeed.
     */
    @NonNull
    public static ContactServiceBinding bind(@NonNull View view) {
        // The id variable is reassigned before each lookup, so when one fails it still holds the
        // missing id; for example, if contact_service is found but movie_list_fragment_container
        // is not, the exception names movie_list_fragment_container.
        int id = R.id.contact_service;
        SongTiTextView_New songTiTextView_New = (SongTiTextView_New) ViewBindings.findChildViewById(view, id);
        if (songTiTextView_New != null) {
            id = R.id.movie_list_fragment_container;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                id = R.id.not_data_text1;
                SongTiTextView_New songTiTextView_New2 = (SongTiTextView_New) ViewBindings.findChildViewById(view, id);
                if (songTiTextView_New2 != null) {
                    id = R.id.not_data_text2;
                    SongTiTextView_New songTiTextView_New3 = (SongTiTextView_New) ViewBindings.findChildViewById(view, id);
                    if (songTiTextView_New3 != null) {
                        return new ContactServiceBinding((ConstraintLayout) view, songTiTextView_New, frameLayout, songTiTextView_New2, songTiTextView_New3);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored int id back
        // into its package-qualified resource name for the message.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(view.getResources().getResourceName(id)));
    }
}
