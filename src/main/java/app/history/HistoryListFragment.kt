package app.history

/**
 * 首页“历史”标签内嵌的浏览记录列表（HistoryHomeFragment 的子 Fragment）。
 * App 从后台长时间返回时也以它作为 RxBus 事件通知首页刷新历史。
 */
class HistoryListFragment : HistoryTabsWithAdFragment()
