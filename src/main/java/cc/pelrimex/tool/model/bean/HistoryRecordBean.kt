/*
 * Holds one page of history records together with paging counters, and each Record carries novel,
 * chapter and status fields. Both types replace the generated toString with one that joins text
 * from StringDecoder.decode with field values. Printing a page therefore also prints each record,
 * through the list's own toString.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

/**
 * Equality, hashCode and copy still come from all five constructor properties; only toString is
 * replaced.
 */
data class HistoryRecordBean(
    val current: Int,
    val pages: Int,
    val records: List<Record>,
    val size: Int,
    val total: Int
) {
    override fun toString(): String {
        // Fields appear in constructor order, and the string ends with a closing parenthesis
        // character.
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + current +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pages +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + records +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + size +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + total +
                ')'.toString()
    }


    /**
     * textStatus and voiceStatus default to 0 when not supplied; wechatCoverImg is the only
     * nullable property and prints as null when absent.
     */
    data class Record(
        val chapterNum: Int,
        val coverImg: String,
        val wechatCoverImg: String?,
        val id: Int,
        val novelChapterId: Int,
        val novelId: Int,
        val novelName: String,
        val updateTime: String,
        val uyghurNovelName: String,
        val textStatus: Int = 0,
        val voiceStatus: Int = 0,
    ) {
        override fun toString(): String {
            return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + chapterNum +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + coverImg +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + wechatCoverImg +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + novelChapterId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + novelId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + novelName +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + updateTime +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + uyghurNovelName +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + textStatus +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + voiceStatus +
                    ')'.toString()
        }
    }

}
