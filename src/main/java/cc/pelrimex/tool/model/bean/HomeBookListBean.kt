/*
 * Holds a nullable list of records, each with two novel names and two cover image URLs, all
 * defaulting to empty strings.
 */
package cc.pelrimex.tool.model.bean

/** A page of novel/getIndexList. */
data class HomeBookListBean(
    val records: List<Record>? = null,
) {
    data class Record(
        val novelName: String? = "",
        val uyghurNovelName: String? = "",
        val coverImg: String? = "",
        val wechatCoverImg: String? = "",
    )
}
