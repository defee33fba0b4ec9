/*
 * Holds six read-only values, AdUnlockParam's five plus a stage, compared by value.
 */
package cc.pelrimex.tool.model.bean.queryBean

data class AdUnlockByStageParam(
    val actionNum: Int,
    val type: Int,
    val unlockId: Int,
    val chapterId: Int,
    val contentSign: String,
    val stage: Int
)
