/*
 * Wraps an already inflated countdown layout whose root is a LinearLayout and keeps direct
 * references to its hour, minute and second text views. bind is the only way the fields get filled
 * here, since no inflate method exists, so the layout has to be inflated elsewhere and its root
 * view passed in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class CountdownBinding implements ViewBinding {
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final SongTiTextView_New tvHour;

    @NonNull
    public final SongTiTextView_New tvMinute;

    @NonNull
    public final SongTiTextView_New tvSec;

    public CountdownBinding(@NonNull LinearLayout rootView, @NonNull SongTiTextView_New tvHour,
            @NonNull SongTiTextView_New tvMinute, @NonNull SongTiTextView_New tvSec) {
        this.root = rootView;
        this.tvHour = tvHour;
        this.tvMinute = tvMinute;
        this.tvSec = tvSec;
    }

    @NonNull
    public static CountdownBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the first view that was missing.
        // For example, if tv_hour is found but tv_minute is not, id still equals R.id.tv_minute
        // when the exception is built.
        int id;
        missingId: {
            id = R.id.tv_hour;
            SongTiTextView_New tvHour = ViewBindings.findChildViewById(rootView, id);
            if (tvHour == null) {
                break missingId;
            }

            id = R.id.tv_minute;
            SongTiTextView_New tvMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvMinute == null) {
                break missingId;
            }

            id = R.id.tv_sec;
            SongTiTextView_New tvSec = ViewBindings.findChildViewById(rootView, id);
            if (tvSec == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new CountdownBinding((LinearLayout) rootView, tvHour, tvMinute, tvSec);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
    }
}
