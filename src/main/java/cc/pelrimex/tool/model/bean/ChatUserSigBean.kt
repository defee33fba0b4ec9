/*
 * Carries a required userSig string together with an integer expireTime.
 */
package cc.pelrimex.tool.model.bean

data class ChatUserSigBean(
    val userSig: String,
    val expireTime: Int,
)
