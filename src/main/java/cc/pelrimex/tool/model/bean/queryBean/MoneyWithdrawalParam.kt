package cc.pelrimex.tool.model.bean.queryBean

/**
 * 提现参数对象
 */
data class MoneyWithdrawalParam @JvmOverloads constructor(
    /**合成数量*/
    val mergeNum: Int,
    /**唯一标识*/
    val onlyKey: String,
    /**类型*/
    val type: Int,
    /**购买时的合成数量*/
    val buyOrderMerge: Int,
    /**金额*/
    val money: Float? = 0f
)
