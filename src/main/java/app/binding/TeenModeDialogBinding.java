/*
 * Inflates and binds R.layout.dialog_teen_mode, a ConstraintLayout root with four TextViews and
 * one ImageView. inflate and inflateAttached create the root and pass it to bind, which looks up
 * content_tv, img_iv, open_tv, sure_tv and title_tv in that order. bind throws with the first
 * missing child's resource name, or builds the binding once all five are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class TeenModeDialogBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Plain android TextView fields, so any TextView subclass in the layout satisfies the casts in
     * bind.
     */
    @NonNull
    public final TextView contentTv;

    @NonNull
    public final ImageView imgIv;

    @NonNull
    public final TextView openTv;

    @NonNull
    public final TextView sureTv;

    @NonNull
    public final TextView titleTv;

    public TeenModeDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView contentTv, @NonNull ImageView imgIv, @NonNull TextView openTv, @NonNull TextView sureTv, @NonNull TextView titleTv) {
        this.root = root;
        this.contentTv = contentTv;
        this.imgIv = imgIv;
        this.openTv = openTv;
        this.sureTv = sureTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static TeenModeDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttached(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches afterwards when asked, so the binding
     * wraps the layout root; viewGroup must be non-null when attachToParent is true.
     */
    @NonNull
    public static TeenModeDialogBinding inflateAttached(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.dialog_teen_mode, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TeenModeDialogBinding bind(@NonNull View view) {
        // id is reassigned before each lookup. For example, if content_tv, img_iv and open_tv are
        // found but sure_tv is missing, the exception names sure_tv, and title_tv is never
        // searched.
        int id = R.id.content_tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.img_iv;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.open_tv;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.sure_tv;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        id = R.id.title_tv;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView4 != null) {
                            // Reached only when all five lookups succeeded; the root is cast here,
                            // after every child check.
                            return new TeenModeDialogBinding((ConstraintLayout) view, textView, imageView, textView2, textView3, textView4);
                        }
                    }
                }
            }
        }
        // The message ends with the package-qualified resource name of the id still held in id.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(view.getResources().getResourceName(id)));
    }
}
