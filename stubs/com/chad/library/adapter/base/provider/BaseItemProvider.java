// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseItemProvider: one item type of a
// MultipleItemRvAdapter (its view type, layout, binding and item clicks).
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** Context of the RecyclerView, set by the adapter before convert()/clicks. */
    public Context mContext;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    public void onClick(V helper, T data, int position) {
    }

    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
