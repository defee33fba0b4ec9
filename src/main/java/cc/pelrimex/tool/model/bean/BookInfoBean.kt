/*
 * Holds one book's details as a mutable data class. Text fields such as author, cover images,
 * names and summary are nullable strings, the chapter and status counters default to 0, and two
 * UnlockRuleBean values sit beside a watch time. toString joins every property into one string, in
 * declaration order.
 */
package cc.pelrimex.tool.model.bean

data class BookInfoBean @JvmOverloads constructor(
    /**
     * author : 作者
     * coverImg : 封面
     * createTime : 创建时间
     * novelName : 名称
     * summary : 简介
     * totalChapterNum : 总章节数量
     * uyghurNovelName : 书名
     */
    var author: String? = null,
    var coverImg: String? = null,
    var wechatCoverImg: String? = null,
    var createTime: String? = null,
    var id: String?,
    var novelName: String? = null,
    var renewStatus: String? = null,
    var summary: String? = null,
    var totalChapterNum: String? = null,
    var uyghurNovelName: String? = null,
    var novelChapterId: Int = 0,
    var chapterNum: Int = 0,
    var textStatus: Int = 0,
    var voiceStatus: Int = 0,
    val adRule: UnlockRuleBean? = null,
    val billingRule: UnlockRuleBean? = null,
    val watchTime: Int = 0
) {

    /**
     * Replaces the generated data-class text. Each property follows a label from
     * StringDecoder.decode, null fields print as "null", adRule and billingRule print through
     * their own toString, and a closing parenthesis ends the string.
     */
    override fun toString(): String {
        return util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + author +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + coverImg +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + wechatCoverImg +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + createTime +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + novelName +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + renewStatus +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + summary +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + totalChapterNum +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + uyghurNovelName +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + novelChapterId +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + chapterNum +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + textStatus +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + voiceStatus +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adRule +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + billingRule +
                util.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + watchTime + ")"
    }
}
