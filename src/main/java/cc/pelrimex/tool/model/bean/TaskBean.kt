/*
 * Models one row of a multi-type list: getItemType returns itemLable, so the adapter picks the
 * row's layout from the values the companion constants name, defaulting to 1, a content row. The
 * same class nests child rows in taskList and carries exchange or sign-in award data for the rows
 * that need them.
 */
package cc.pelrimex.tool.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class TaskBean(
    var itemLable: Int = 1,
    var taskType: TaskType? = null,
    var completeState: Int? = 0,
    var doubleReward: Int? = 0,
    val extendData: String? = "",
    val extendDataTwo: String? = "",
    var giveScore: Int? = 0,
    var nextGiveScore: Int? = 0,
    val name: String? = "",
    val sort: Int? = 0,
    val taskKey: String? = "",
    val type: Int? = 0,
    var uyghurName: String? = "",
    var unLockProgress: String? = "",
    var tipsStr: String? = "",
    var exchangeList: MutableList<cc.pelrimex.tool.model.bean.ExchangeListBean.ExchangeList>? = null,
    // 签到成功
    var signInTaskAwardBean: cc.pelrimex.tool.model.bean.SignInTaskAwardBean? = null,
    // 签到item
    var taskList: MutableList<TaskBean>? = null,
    val todayMark: Int? = 0, // 是否签到
) : MultiItemEntity {
    /**
     * Returned as is, so a value outside 0 to 6 reaches the adapter unchanged.
     */
    override fun getItemType(): Int = itemLable

    companion object {
        const val TYPE_TITLE = 0 // 标题
        const val TYPE_CONTENT = 1 // 可执行内容
        const val TYPE_SIGNIN = 2 // 签到内容
        const val TYPE_SIGNINED = 3 // 签到返回数据
        const val TYPE_EXCHANGE = 4 // 兑换金币
        const val TYPE_ADV = 5 // 广告
        const val TYPE_NEW_USER = 6 // 新手
    }
}
