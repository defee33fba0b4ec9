/*
 * Carries the two ids of a score exchange request, with a toString that replaces the generated
 * one.
 */
package cc.pelrimex.tool.model.bean.queryBean

import util.StringDecoder

/**
 * 积分兑换请求参数
 */
data class ScoreExchangeParam(
    val scoreExchangeId: Int,
    val seriesId: Int
) {
    /**
     * Two decoded segments are used, one before each field.
     */
    override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + scoreExchangeId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + seriesId + ")"
}
