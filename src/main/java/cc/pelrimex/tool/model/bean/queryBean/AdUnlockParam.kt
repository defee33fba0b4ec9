/*
 * Holds five read-only values; equality, hashing and copy come from all five.
 */
package cc.pelrimex.tool.model.bean.queryBean

data class AdUnlockParam(
    val actionNum: Int,
    val type: Int,
    val unlockId: Int,
    val chapterId: Int,
    val contentSign: String,
)
