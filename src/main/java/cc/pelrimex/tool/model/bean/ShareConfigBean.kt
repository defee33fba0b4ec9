/*
 * Holds six ShareBean settings side by side, and any of them may be null.
 */
package cc.pelrimex.tool.model.bean

data class ShareConfigBean(
    val appDefaultConfig: ShareBean?,
    val taskConfig: ShareBean?,
    val unlockConfig: ShareBean?,
    val downloadTvConfig: ShareBean?,
    val sendVipConfig: ShareBean?,
    val inviteActivityMoneyConfig: ShareBean?,
)
