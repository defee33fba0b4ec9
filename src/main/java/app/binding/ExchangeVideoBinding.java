/*
 * Binds an exchange video screen layout made of a RecyclerView plus two included layouts, a
 * no-data block and a title bar, each wrapped in its own nested binding. bind resolves the three
 * ids in order and binds each included layout as soon as it is found. A failure inside
 * NoDataBinding.bind therefore surfaces before title_bar is even looked up. No inflate method is
 * provided, so the root view must come from elsewhere.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class ExchangeVideoBinding implements ViewBinding {
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView exchangeVideoRecycler;

    @NonNull
    public final NoDataBinding layoutNodata;

    @NonNull
    public final TitleBarBinding titleBar;

    public ExchangeVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView exchangeVideoRecycler, @NonNull NoDataBinding layoutNodata,
            @NonNull TitleBarBinding titleBar) {
        this.root = rootView;
        this.exchangeVideoRecycler = exchangeVideoRecycler;
        this.layoutNodata = layoutNodata;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ExchangeVideoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.exchange_video_recycler;
            RecyclerView exchangeVideoRecycler = ViewBindings.findChildViewById(rootView, id);
            if (exchangeVideoRecycler == null) {
                break missingId;
            }

            id = R.id.layout_nodata;
            // Found as a plain View and then wrapped by NoDataBinding.bind; the field keeps that
            // binding, not the view.
            View layoutNodata = ViewBindings.findChildViewById(rootView, id);
            if (layoutNodata == null) {
                break missingId;
            }
            NoDataBinding binding_layoutNodata = NoDataBinding.bind(layoutNodata);

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

            return new ExchangeVideoBinding((ConstraintLayout) rootView, exchangeVideoRecycler,
                    binding_layoutNodata, binding_titleBar);
        }
        // If the break came from the recycler lookup, id is exchange_video_recycler; if it came
        // from the no-data lookup, id is layout_nodata. The message names whichever it was.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
    }
}
