// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    /** Load more was asked for (never, in the SmartRefreshLayout stand-in: it has no load-more). */
    void onLoadMore(RefreshLayout refreshLayout);

    /** Refresh was asked for (pull-down past the threshold, or autoRefresh). */
    void onRefresh(RefreshLayout refreshLayout);
}
