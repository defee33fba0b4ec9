/*
 * Carries the figures for a purchase: ad count, amount paid, score and the money the score
 * offsets. toString joins them in that order.
 */
package cc.pelrimex.tool.model.bean

/**
 * Each field is nullable despite its default, so an explicit null still prints as "null".
 */
data class BuyInfoBean(
    val adNum: Int? = 1,
    val payMoney: Float? = 0f,
    val score: Int? = 0,
    val scoreOffsetMoney: Float? = 0f
) {
    override fun toString(): String {
        return util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adNum + util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + payMoney + util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + score + util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + scoreOffsetMoney + ")"
    }
}
