/*
 * Immutable purchase details that hold score counts, Float money amounts and one nested MealInfo
 * record.
 */
package cc.pelrimex.tool.model.bean

data class InteractionVideoBuyInfo(
    val chapterScore: Int,
    val mealInfo: MealInfo,
    val payMoney: Float,
    val preUnlockNum: Int,
    val score: Int,
    val scoreOffsetMoney: Float
) {
    /**
     * Nested record in which price is a String and every other field is an Int.
     */
    data class MealInfo(
        val createTime: Int,
        val giveScore: Int,
        val id: Int,
        val labelImg: String,
        val price: String,
        val score: Int,
        val value: Int,
        val weigh: Int
    )
}
