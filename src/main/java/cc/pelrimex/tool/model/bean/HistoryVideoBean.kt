/*
 * Immutable holder of a list of nested History records plus pages and total counts, with equality,
 * hashing and copy generated by the data class.
 */
package cc.pelrimex.tool.model.bean

data class HistoryVideoBean(
    val history: List<History>,
    val pages: Int,
    val total: Int
) {
    /**
     * Only wechatFullImg, wechatTinyImg, cornerImg and showType accept null; every other property
     * is non-null.
     */
    data class History(
        val fullImg: String,
        val wechatFullImg: String?,
        val id: Int,
        val name: String,
        val renewSubsets: Int,
        val serialNumber: Int,
        val seriesId: Int,
        val status: Int,
        val subsetId: Int,
        val tinyImg: String,
        val wechatTinyImg: String?,
        val total: Int,
        val uyghurName: String,
        val videoType: Int,
        val watchedIndex: Int,
        val resourceType: Int,
        val cornerImg: String?,
        val showType: Int?
    )
}
