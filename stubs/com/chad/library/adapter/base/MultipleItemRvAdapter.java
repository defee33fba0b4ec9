// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultipleItemRvAdapter: a BaseQuickAdapter whose item types
// are BaseItemProviders (registered in registerItemProvider(), called by finishInitialize()); each provider
// gives the layout, binds its items and gets their clicks.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(0, data);
    }

    /** Call from the subclass constructor: registers the providers. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    /** View type (a provider's viewType()) of an item. */
    protected abstract int getViewType(T item);

    public abstract void registerItemProvider();

    @SuppressWarnings("unchecked")
    private BaseItemProvider<T, V> provider(int viewType) {
        return mProviderDelegate == null ? null : mProviderDelegate.getItemProviders().get(viewType);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? getViewType(item) : Integer.MIN_VALUE;
    }

    @Override
    protected int getLayoutId(int viewType) {
        BaseItemProvider<T, V> provider = provider(viewType);
        return provider != null ? provider.layout() : 0;
    }

    @Override
    protected void convert(V helper, T item) {
        BaseItemProvider<T, V> provider = provider(helper.getItemViewType());
        if (provider == null) {
            return;
        }
        provider.mContext = mContext;
        helper.itemView.setOnClickListener(v ->
                provider.onClick(helper, item, helper.getAdapterPosition() - getHeaderLayoutCount()));
        helper.itemView.setOnLongClickListener(v ->
                provider.onLongClick(helper, item, helper.getAdapterPosition() - getHeaderLayoutCount()));
        provider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }
}
