package app.history

/**
 * 独立任务页（TaskActivity）与主页任务标签使用的赚钱任务中心。
 */
class TaskFragment2 : ShareTaskFragment()
