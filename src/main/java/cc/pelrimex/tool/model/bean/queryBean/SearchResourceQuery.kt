/*
 * Describes one paged search: page number, page size, search text and type, and an optional
 * content hash.
 */
package cc.pelrimex.tool.model.bean.queryBean

import util.StringDecoder

/**
 * contentHash is the only nullable field and has no default, so callers without a hash must pass
 * null explicitly.
 */
data class SearchResourceQuery(

    val pageNo: Int,

    val pageSize: Int,

    val searchContent: String,

    val searchType: String,

    val contentHash: String?

) {
    /**
     * A null contentHash prints as the word null just before the closing parenthesis.
     */
    override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pageNo +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pageSize +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + searchContent +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + searchType +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + contentHash + ")"
}
