/*
 * Immutable holder for four non-null string values returned together as one identifier set.
 */
package cc.pelrimex.tool.model.bean.queryBean

data class WeChatIdVO(
    val accessToken: String,
    val openId: String,
    val sessionKey: String,
    val unionId: String
)
