package cc.pelrimex.tool.model.bean

data class BuyInfoBean(
    val adNum: Int? = 1,
    val payMoney: Float? = 0f,
    val score: Int? = 0,
    val scoreOffsetMoney: Float? = 0f
) {
    override fun toString(): String {
        return decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adNum + decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + payMoney + decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + score + decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + scoreOffsetMoney + ")"
    }
}
