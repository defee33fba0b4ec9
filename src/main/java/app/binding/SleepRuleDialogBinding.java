/*
 * Inflates and binds R.layout.dialog_task_sleep_rule, a ConstraintLayout root with a close image,
 * an ImageFilterView background and a SongTiTextView_New title. inflate and inflateAttached create
 * the root and delegate to bind, which finds the three children in order and throws with the
 * resource name of the first missing one. It holds the same child ids as the sleep-open dialog
 * binding except dialog_btn.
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

public final class SleepRuleDialogBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final ImageFilterView dialogBg;

    @NonNull
    public final SongTiTextView_New dialogTitle;

    public SleepRuleDialogBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeIv, @NonNull ImageFilterView dialogBg, @NonNull SongTiTextView_New dialogTitle) {
        this.root = root;
        this.closeIv = closeIv;
        this.dialogBg = dialogBg;
        this.dialogTitle = dialogTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static SleepRuleDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttached(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching and adds the view by hand only when attachToParent is true, so
     * viewGroup must then be non-null.
     */
    @NonNull
    public static SleepRuleDialogBinding inflateAttached(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.dialog_task_sleep_rule, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SleepRuleDialogBinding bind(@NonNull View view) {
        // id tracks the current lookup. If close_iv is found but dialog_bg is not, id still holds
        // dialog_bg's id, and the exception names it without searching for dialog_title.
        int id = R.id.close_iv;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.dialog_bg;
            ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(view, id);
            if (imageFilterView != null) {
                id = R.id.dialog_title;
                SongTiTextView_New songTiTextView_New = (SongTiTextView_New) ViewBindings.findChildViewById(view, id);
                if (songTiTextView_New != null) {
                    // Reached only when all three lookups succeeded; the root is cast here, so a
                    // root that is not a ConstraintLayout throws ClassCastException at this point.
                    return new SleepRuleDialogBinding((ConstraintLayout) view, imageView, imageFilterView, songTiTextView_New);
                }
            }
        }
        // The message ends with the package-qualified resource name of the first id that could not
        // be found.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(view.getResources().getResourceName(id)));
    }
}
