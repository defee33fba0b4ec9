/*
 * Immutable holder for a user's wallet balance, score and buy-order fields; every value is
 * nullable, so absent data stays null.
 */
package cc.pelrimex.tool.model.bean

data class UserWalletInfoBean(
    val buyOrderProductKey: String?,
    val buyOrderProfit: Float?,
    val buyOrderRewardRecord: Int?,
    val buyOrderStatus: String?,
    val money: Float?,
    val recordType: Int?,
    val score: Int?
)
