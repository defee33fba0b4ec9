/*
 * Holds a search report's content id, content type and sort value, plus a search record key
 * string.
 */
package cc.pelrimex.tool.model.bean.queryBean

import util.StringDecoder

data class SearchReportQuery(

    val contentId: Int,

    val contentType: Int,

    val reportSort: Int,

    val searchRecordOnlyKey: String

) {
    /**
     * searchRecordOnlyKey is non-null, so it always prints as given, while the Int fields print as
     * decimal numbers.
     */
    override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + contentId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + contentType +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + reportSort +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + searchRecordOnlyKey + ")"
}
