/*
 * Binds the dialog_task_double_points layout: close and coin icons, an ImageFilterView background,
 * a text view for the point count and one for receiving the reward. The inflate overloads create
 * the view tree and delegate to bind, which checks five children by id in a fixed order. A binding
 * is built only when all of them are found; otherwise a NullPointerException names the first
 * missing id.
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

import util.StringDecoder;

public final class DialogTaskDoublePointsBinding implements ViewBinding {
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
    public final ImageView coinImage;

    @NonNull
    public final ImageFilterView dialogBg;

    @NonNull
    public final SongTiTextView_New pointNum;

    @NonNull
    public final SongTiTextView_New receiveReward;

    public DialogTaskDoublePointsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeIv, @NonNull ImageView coinImage,
            @NonNull ImageFilterView dialogBg, @NonNull SongTiTextView_New pointNum,
            @NonNull SongTiTextView_New receiveReward) {
        this.root = rootView;
        this.closeIv = closeIv;
        this.coinImage = coinImage;
        this.dialogBg = dialogBg;
        this.pointNum = pointNum;
        this.receiveReward = receiveReward;
    }

    @NonNull
    public static DialogTaskDoublePointsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a detached view, with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTaskDoublePointsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. Attaching happens in the next step, so
        // bind always receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_task_double_points, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTaskDoublePointsBinding bind(@NonNull View rootView) {
        // Tracks which id is being resolved, so after a break it identifies the missing view. For
        // example, if point_num is absent, the first three lookups pass and the message ends with
        // the name of point_num.
        int id;
        missingId: {
            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.coin_image;
            ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
            if (coinImage == null) {
                break missingId;
            }

            id = R.id.dialog_bg;
            ImageFilterView dialogBg = ViewBindings.findChildViewById(rootView, id);
            if (dialogBg == null) {
                break missingId;
            }

            id = R.id.point_num;
            SongTiTextView_New pointNum = ViewBindings.findChildViewById(rootView, id);
            if (pointNum == null) {
                break missingId;
            }

            id = R.id.receive_reward;
            SongTiTextView_New receiveReward = ViewBindings.findChildViewById(rootView, id);
            if (receiveReward == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
            return new DialogTaskDoublePointsBinding((ConstraintLayout) rootView, closeIv, coinImage,
                    dialogBg, pointNum, receiveReward);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
    }
}
