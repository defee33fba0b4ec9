/*
 * Holds the amount and status of the gift, invite and share red packets, plus two invite user
 * counts, as Gson reads them from JSON keys named like each property.
 */
package cc.pelrimex.tool.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor; Gson uses it, leaving
 * any key missing from the JSON at zero.
 */
data class RedPacketDataBean(
    @SerializedName("giveRedPacketMoney") val giveRedPacketMoney: Float = 0f, // 赠送红包金额
    @SerializedName("giveRedPacketStatus") val giveRedPacketStatus: Int = 0, // 赠送红包状态
    @SerializedName("inviteRedPacketMoney") val inviteRedPacketMoney: Float = 0f, // 邀请他人注册红包金额
    @SerializedName("inviteRedPacketOldUserNum") val inviteRedPacketOldUserNum: Int = 0,
    @SerializedName("inviteRedPacketStatus") val inviteRedPacketStatus: Int = 0, // 邀请他人注册红包状态
    @SerializedName("inviteRedPacketUserNum") val inviteRedPacketUserNum: Int = 0,
    @SerializedName("shareRedPacketMoney") val shareRedPacketMoney: Float = 0f, // 分享红包金额
    @SerializedName("shareRedPacketStatus") val shareRedPacketStatus: Int = 0, // 分享红包状态
)
