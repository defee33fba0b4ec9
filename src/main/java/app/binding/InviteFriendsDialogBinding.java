/*
 * Binds the views of the dialog_invite_friends_to_get_membership layout: a close icon and a
 * SimpleDraweeView background under a ConstraintLayout root. inflate builds the tree and
 * optionally attaches it to a parent, then bind resolves both children by id and either returns
 * the binding or throws a NullPointerException naming the id that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class InviteFriendsDialogBinding implements ViewBinding {

    public final ConstraintLayout     root;
    public final ImageView        closeIv;
    public final SimpleDraweeView dialogBg;

    public InviteFriendsDialogBinding(ConstraintLayout root,
            ImageView closeIv, SimpleDraweeView dialogBg) {

        this.root = root;
        this.closeIv = closeIv;
        this.dialogBg = dialogBg;
    }

    @Override
    public ConstraintLayout getRoot() {

        return root;
    }

    public static InviteFriendsDialogBinding inflate(LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    public static InviteFriendsDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean b) {

        // attachToRoot is false even when b is true; the explicit addView below does the attaching
        // so that bind gets the layout root and not the parent.
        View root = inflater.inflate(R.layout.dialog_invite_friends_to_get_membership, parent,
                false);
        if (b) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InviteFriendsDialogBinding bind(View view) {

        // close_iv is checked before dialog_bg, and id follows the current lookup, so the failure
        // message names whichever of the two is missing first.
        int id = R.id.close_iv;
        ImageView ivClose = ViewBindings.findChildViewById(view, id);
        if (ivClose != null) {
            id = R.id.dialog_bg;
            SimpleDraweeView dialogBg = ViewBindings.findChildViewById(view, id);
            if (dialogBg != null) {
                // The root cast happens only once both children exist; a root that is not a
                // ConstraintLayout then fails with ClassCastException.
                return new InviteFriendsDialogBinding((ConstraintLayout) view, ivClose, dialogBg);
            }
        }
        String s = StringDecoder.decode(new byte[]{}, new byte[]{})
                .concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }
}
