/*
 * Holds direct references to the views of the dialog_home_tag layout so callers skip repeated
 * lookups. The inflate overloads build the view tree, optionally attach it to a parent, and pass
 * it to bind. bind looks up five children by id in a fixed order and either returns an immutable
 * binding with all of them set or throws a NullPointerException naming the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class HomeTagDialogBinding implements ViewBinding {

    /**
     * Root of the layout, returned by getRoot; bind gets it by casting the view it was given, and
     * does that cast only after all five children are found.
     */
    public final ConstraintLayout     root;
    public final ImageView              closeIv;
    public final SongTiTextView_New confirmButton;
    public final ConstraintLayout         dialogContent;
    public final RecyclerView         tagRecycler;
    public final ImageView              tagTopIv;

    public HomeTagDialogBinding(ConstraintLayout root, ImageView closeIv,
            SongTiTextView_New confirmButton, ConstraintLayout dialogContent,
            RecyclerView tagRecycler, ImageView tagTopIv) {

        this.root = root;
        this.closeIv = closeIv;
        this.confirmButton = confirmButton;
        this.dialogContent = dialogContent;
        this.tagRecycler = tagRecycler;
        this.tagTopIv = tagTopIv;
    }

    @Override
    public ConstraintLayout getRoot() {

        return root;
    }

    /**
     * Passes no parent and b as false, so the returned root is detached and the caller must attach
     * it.
     */
    public static HomeTagDialogBinding inflate(LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    public static HomeTagDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean b) {

        // attachToRoot is always false here, and attaching is done on the next line when b is
        // true, so bind receives the layout's own root rather than the parent; parent is still
        // passed so it can supply layout params.
        View root = inflater.inflate(R.layout.dialog_home_tag, parent, false);
        if (b) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeTagDialogBinding bind(View view) {

        // id is reassigned before each lookup and never after a failure, so at the throw it holds
        // the first missing child; for example, if close_iv is found but confirm_btn is not, the
        // message names confirm_btn and the later ids are never looked up.
        int     id = R.id.close_iv;
        ImageView closeIv = (ImageView) ViewBindings.findChildViewById(view, id);
        if (closeIv != null) {
            id = R.id.confirm_btn;
            SongTiTextView_New confirmButton = (SongTiTextView_New) ViewBindings.findChildViewById(view, id);
            if (confirmButton != null) {
                id = R.id.dialog_content;
                ConstraintLayout dialogContent = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (dialogContent != null) {
                    id = R.id.tag_rv;
                    RecyclerView tagRv = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (tagRv != null) {
                        id = R.id.tag_top_iv;
                        ImageView tagTopIv = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (tagTopIv != null) {
                            return new HomeTagDialogBinding((ConstraintLayout) view, closeIv,
                                    confirmButton, dialogContent, tagRv, tagTopIv);
                        }
                    }
                }
            }
        }
        // The message is the decoded prefix concatenated with the full resource name of the
        // missing id, which Android returns in package:type/entry form.
        String s = StringDecoder.decode(new byte[]{}, new byte[]{})
                .concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }
}
