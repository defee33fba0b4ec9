package app.history

/**
 * 任务中心标签（AppConfig.altMode 时使用）。
 */
class TaskAdFragment : TaskFragment()
