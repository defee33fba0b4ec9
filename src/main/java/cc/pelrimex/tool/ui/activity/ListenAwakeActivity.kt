package cc.pelrimex.tool.ui.activity

/**
 * 听书时的唤醒广告页：和AwakeAdvActivity一样展示唤醒广告，属于听书的页面（通知点击时和听书页一起被带回前台）。
 */
class ListenAwakeActivity : AwakeAdvActivity()
