/*
 * A TaskFragment whose one addition asks the presenter for exchange rules.
 */
package app.history

/**
 * 任务中心标签（普通模式）：任务中心，切到本标签时重新拉取分享配置。
 */
class ShareFragment : TaskFragment() {

    fun getShareConfig() {
        presenter?.loadExchangeRules()
    }
}
