// Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView: describes the load-more footer layout.
// BaseQuickAdapter inflates getLayoutId() and shows the loading view while a page loads and the end view
// after loadMoreEnd() (an id of 0 means "no such view").
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {

    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadEndViewId();
}
