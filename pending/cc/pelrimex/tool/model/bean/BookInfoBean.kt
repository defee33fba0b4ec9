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

    override fun toString(): String {
        return decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + author +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + coverImg +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + wechatCoverImg +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + createTime +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + novelName +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + renewStatus +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + summary +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + totalChapterNum +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + uyghurNovelName +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + novelChapterId +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + chapterNum +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + textStatus +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + voiceStatus +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adRule +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + billingRule +
                decoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + watchTime + ")"
    }
}
