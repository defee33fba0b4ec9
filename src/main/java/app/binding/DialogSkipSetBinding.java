/*
 * Gives typed access to the views of the dialog_skip_set layout: a close icon, an ImageFilterView
 * background, two title text views, a SimpleDraweeView named fingerIv and a toSkip text view.
 * inflate turns the layout resource into a view tree and hands its root to bind. bind looks up
 * each child by id in a fixed order and either builds the binding or throws, naming the first id
 * it could not find. The fields are final, so a binding always points at the one view tree it was
 * bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class DialogSkipSetBinding implements ViewBinding {
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final ImageFilterView dialogBg;

    @NonNull
    public final SongTiTextView_New dialogTitle1;

    @NonNull
    public final SongTiTextView_New dialogTitle2;

    @NonNull
    public final SimpleDraweeView fingerIv;

    @NonNull
    public final SongTiTextView_New toSkip;

    public DialogSkipSetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeIv, @NonNull ImageFilterView dialogBg,
            @NonNull SongTiTextView_New dialogTitle1, @NonNull SongTiTextView_New dialogTitle2,
            @NonNull SimpleDraweeView fingerIv, @NonNull SongTiTextView_New toSkip) {
        this.root = rootView;
        this.closeIv = closeIv;
        this.dialogBg = dialogBg;
        this.dialogTitle1 = dialogTitle1;
        this.dialogTitle2 = dialogTitle2;
        this.fingerIv = fingerIv;
        this.toSkip = toSkip;
    }

    @NonNull
    public static DialogSkipSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is created detached and without parent-based
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSkipSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToParent is false lets the inflater build layout params
        // suited to that parent without adding the view. The view is added by hand below, and only
        // when requested.
        View root = inflater.inflate(R.layout.dialog_skip_set, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSkipSetBinding bind(@NonNull View rootView) {
        // Records the id under lookup so that after a break it still names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.dialog_bg;
            ImageFilterView dialogBg = ViewBindings.findChildViewById(rootView, id);
            if (dialogBg == null) {
                break missingId;
            }

            id = R.id.dialog_title1;
            SongTiTextView_New dialogTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle1 == null) {
                break missingId;
            }

            id = R.id.dialog_title2;
            SongTiTextView_New dialogTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle2 == null) {
                break missingId;
            }

            id = R.id.finger_iv;
            SimpleDraweeView fingerIv = ViewBindings.findChildViewById(rootView, id);
            if (fingerIv == null) {
                break missingId;
            }

            id = R.id.to_skip;
            SongTiTextView_New toSkip = ViewBindings.findChildViewById(rootView, id);
            if (toSkip == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. The cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new DialogSkipSetBinding((ConstraintLayout) rootView, closeIv, dialogBg,
                    dialogTitle1, dialogTitle2, fingerIv, toSkip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
    }
}
