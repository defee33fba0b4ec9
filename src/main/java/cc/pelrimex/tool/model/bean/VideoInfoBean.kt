/*
 * Holds one video's details, images, episode counts, unlock rules and watch progress as a single
 * value record.
 */
package cc.pelrimex.tool.model.bean

/**
 * Only id must be given, since every other field is nullable with a default; watchedIndex and
 * isTryMovie are var and count in equals and hashCode, so changing them changes an instance's
 * hash.
 */
data class VideoInfoBean(
    val fullImg: String? = "",
    val wechatFullImg: String? = "",
    val id: Int,
    val name: String? = "",
    val renewSubsets: Int? = 1,
    val shareImg: String? = "",
    val subsets: Int? = 1,
    val tinyImg: String? = "",
    val wechatTinyImg: String? = "",
    val uyghurName: String? = "",
    var watchedIndex: Int? = 1,  //播放历史观看到某集
    val adRule: UnlockRuleBean? = null,
    val billingRule: UnlockRuleBean? = null,

    /**
     * 剧集类型
     */
    val contentType: Int? = 1,
    val watchTime: Int? = 0,
    var isTryMovie: Boolean? = false,
    val updateDesc: String? = "",
    val cornerImg: String? = "",
    val paidType:Int? = 0
   )
