/*
 * Holds the amount a score exchange yields, read from the "exchangeMoney" key; Kotlin callers that
 * omit it get 0f.
 */
package cc.pelrimex.tool.model.bean

import com.google.gson.annotations.SerializedName
import util.StringDecoder

/**
 * 积分兑换金额
 */
data class ScoreExchangeMoneyBean(
    @SerializedName("exchangeMoney")
    val exchangeMoney: Float? = 0f
) {
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + exchangeMoney + ")"
    }
}
