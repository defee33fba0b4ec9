/*
 * Binds the dialog_task_center_change layout, whose one named child is an included layout with id
 * dialog_bg. Instead of storing that child as a raw view, bind passes it to DialogBgBinding.bind
 * and keeps the resulting nested binding. Callers reach the included views through dialogBg.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class DialogTaskCenterChangeBinding implements ViewBinding {
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public final ConstraintLayout root;

    /**
     * A nested binding built from the view found under dialog_bg, not the view itself.
     */
    @NonNull
    public final DialogBgBinding dialogBg;

    public DialogTaskCenterChangeBinding(@NonNull ConstraintLayout rootView,
            @NonNull DialogBgBinding dialogBg) {
        this.root = rootView;
        this.dialogBg = dialogBg;
    }

    @NonNull
    public static DialogTaskCenterChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTaskCenterChangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_task_center_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTaskCenterChangeBinding bind(@NonNull View rootView) {
        // Only one lookup happens, so a throw below always names dialog_bg.
        int id;
        missingId: {
            id = R.id.dialog_bg;
            View dialogBg = ViewBindings.findChildViewById(rootView, id);
            if (dialogBg == null) {
                break missingId;
            }
            // Any exception raised inside DialogBgBinding.bind propagates out of this method
            // unchanged, since nothing here catches it.
            DialogBgBinding binding_dialogBg = DialogBgBinding.bind(dialogBg);

            // Throws ClassCastException here if the root is not a ConstraintLayout.
            return new DialogTaskCenterChangeBinding((ConstraintLayout) rootView, binding_dialogBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
    }
}
