/*
 * Level data whose discount and levelNum are required and non-null, unlike the optional fields.
 */
package cc.pelrimex.tool.model.bean

/**
 * Java callers get overloads that omit trailing defaulted parameters.
 */
data class Welfare @JvmOverloads constructor(
    val discount: Float,
    val freeWatch: Int? = 0,
    val levelNum: Int,
    val levelScoreLimit: Int? = 0,
    val removeAd: Int? = 0,
    val sendVipNumEnd: Int? = 0,
    val sendVipNumStart: Int? = 0,
    val sendVipNumMax: Int? = 0,
)
