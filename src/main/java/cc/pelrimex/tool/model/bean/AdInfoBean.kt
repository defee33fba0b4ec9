package cc.pelrimex.tool.model.bean

/**
 * An ad slot's config (conf/getFaConfigAdInfo): the ad platforms to try in order and who sees the
 * ads (vipShow/svipShow 0 = not shown to that kind of member).
 */
data class AdInfoBean(
    val platformList: List<Platform> = emptyList(),
    val tablePlaqueList: List<Platform> = emptyList(),
    val vipShow: Int = 1,
    val svipShow: Int = 1,
    val pelrimexVipShow: Int = 1,
    val pelrimexSvipShow: Int = 1,
    val unlockType: Int? = 0,
    val closeDuration: Int = 0,
    val adNum: Int = 0,
    val adDuration: Int = 0,
    val videoNum: Int? = 0,
    val status: String? = "",
    val openTypeList: List<Int>? = null,
) {
    /** One ad platform of the slot: its ad id and how often it may be requested. */
    data class Platform(
        val platform: String = "",
        val androidAdId: String = "",
        val requestNum: Int = 0,
        val onlyKey: String = "",
        val awardScore: Int = 0,
        val adType: Int? = 0,
        val adName: String = "",
        val pitImg: String? = "",
        val jumpType: Int? = 0,
        val jumpUrl: String = "",
        val resourceType: Int = 0,
        val resourceId: Int = 0,
        val sizeType: Int? = null,
        val adContentType: String? = "",
    )
}
