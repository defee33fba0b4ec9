/*
 * Carries one page of message records together with the page counters that come with it; the class
 * holds no logic.
 */
package cc.pelrimex.tool.model.bean

data class MessageListBean(
    val current: Int,
    val pages: Int,
    val records: List<Record>,
    val size: Int,
    val total: Int
) {
    /**
     * One message entry, in which readStatus and type are plain integers whose values are given no
     * meaning here.
     */
    data class Record(
        val createTime: String,
        val title: String,
        val noticeMsg: String,
        val id: Int,
        val readStatus: Int,
        val type: Int,
        val updateTime: String,
        val userId: Int
    )
}
