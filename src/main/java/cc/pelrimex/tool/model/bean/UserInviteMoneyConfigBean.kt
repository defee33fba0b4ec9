/*
 * Immutable invite-reward tier: base money for a user-count range, plus increments.
 */
package cc.pelrimex.tool.model.bean

data class UserInviteMoneyConfigBean(
    val money: Float?,
    val startNum : Int?, //用户数量增长区间
    val endNum : Int?,
    val id : Int?,
    val addMoney : Float?, //超过该用户数量 超过部分增加的金额
    val addUserNum : Int? //每多少用户加一次金额
)
