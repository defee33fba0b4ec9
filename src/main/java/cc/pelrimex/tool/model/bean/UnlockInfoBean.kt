/*
 * Carries unlock status flags and two jump config strings; every field is nullable, and three
 * statuses stay mutable.
 */
package cc.pelrimex.tool.model.bean

data class UnlockInfoBean(

	val shareUnlockStatus: Int?,
	val tiktokAndWechatJumpConfigTiktok: String?,
	val tiktokAndWechatJumpConfigWechat: String?,
	var tiktokFocusOnUnlockStatus: Int?,
	var weChatBusinessUnlockStatus: Int?,
	var noticeUnlockStatus: Int?,

    )
