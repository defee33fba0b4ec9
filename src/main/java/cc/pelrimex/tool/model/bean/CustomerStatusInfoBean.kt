/*
 * Holds three nullable integer status codes, each defaulting to zero.
 */
package cc.pelrimex.tool.model.bean

data class CustomerStatusInfoBean (
    val boxScoreStatus: Int? = 0,

    val status: Int? = 0,
    val unlockStatus: Int? = 0

)
