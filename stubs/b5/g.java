// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener under its R8 name (b5.g in the shipped app).
package b5;

import Z4.f_2;

public interface g {
    /** Load more was asked for (never, in the SmartRefreshLayout stand-in: it has no load-more). */
    void a(f_2 refreshLayout);

    /** Refresh was asked for (pull-down past the threshold, or autoRefresh). */
    void b(f_2 refreshLayout);
}
