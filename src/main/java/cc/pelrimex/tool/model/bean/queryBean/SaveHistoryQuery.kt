/*
 * Holds chapter, novel and user ids as an immutable value with a hand-built toString.
 */
package cc.pelrimex.tool.model.bean.queryBean

import util.StringDecoder

data class SaveHistoryQuery(

    val novelChapterId: Int,

    val novelId: Int,

    val userId: Int

) {
    /**
     * The fields appear in the text in the same order as in the constructor.
     */
    override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + novelChapterId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + novelId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userId + ")"
}
