/*
 * Holds one event report's fields and renders them as text through StringDecoder pieces.
 */
package cc.pelrimex.tool.model.bean.queryBean

import util.StringDecoder

data class ReportUserBasicInfoParam @JvmOverloads constructor(

    val androidId: String? = "",

    val eventType: Int,

    val subsetId: Int? = 0,

    val videoId: Int? = 0,

    val watchTime: Int? = 0

) {
    /**
     * Any null field prints as the word null.
     */
    override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + androidId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + eventType +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + subsetId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + videoId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + watchTime + ")"
}
