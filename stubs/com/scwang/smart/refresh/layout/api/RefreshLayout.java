// Stand-in for SmartRefreshLayout's RefreshLayout API interface: the type the refresh listener
// (OnRefreshLoadMoreListener) receives. SmartRefreshLayout implements it; callers call nothing on it.
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
}
