/*
 * Binds the speed panel layout, dialog_speed_layout, exposing its close icon, a plain View called
 * lanDiv, the speedNumRv RecyclerView and a title text view. Both inflate overloads end in bind,
 * which resolves the four children by id in order and returns a binding only if each one is
 * present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

/**
 * 倍速面板
 */
public final class DialogSpeedLayoutBinding implements ViewBinding {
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
    public final View lanDiv;

    @NonNull
    public final RecyclerView speedNumRv;

    @NonNull
    public final SongTiTextView_New title;

    public DialogSpeedLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeIv, @NonNull View lanDiv, @NonNull RecyclerView speedNumRv,
            @NonNull SongTiTextView_New title) {
        this.root = rootView;
        this.closeIv = closeIv;
        this.lanDiv = lanDiv;
        this.speedNumRv = speedNumRv;
        this.title = title;
    }

    @NonNull
    public static DialogSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to shape layout params. Attaching is done separately, so the
        // same path serves both attachToParent values.
        View root = inflater.inflate(R.layout.dialog_speed_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSpeedLayoutBinding bind(@NonNull View rootView) {
        // Carries the last looked-up id out of the labelled block. With close_iv and lan_div found
        // but speed_num_rv absent, the thrown message ends with the resource name of speed_num_rv.
        int id;
        missingId: {
            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.lan_div;
            // lanDiv is bound as a plain View, so a view of any type with that id satisfies the
            // lookup.
            View lanDiv = ViewBindings.findChildViewById(rootView, id);
            if (lanDiv == null) {
                break missingId;
            }

            id = R.id.speed_num_rv;
            RecyclerView speedNumRv = ViewBindings.findChildViewById(rootView, id);
            if (speedNumRv == null) {
                break missingId;
            }

            id = R.id.title;
            SongTiTextView_New title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new DialogSpeedLayoutBinding((ConstraintLayout) rootView, closeIv, lanDiv,
                    speedNumRv, title);
        }
        // getResourceName turns the numeric id back into its full resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
    }
}
