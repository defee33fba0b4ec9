/*
 * Holds the accessToken, openId, sessionKey and unionId strings read from JSON, each nullable and
 * defaulting to empty.
 */
package cc.pelrimex.tool.model.bean

import com.google.gson.annotations.SerializedName

data class WechatInfoByCodeBean(
    @SerializedName("accessToken")
    val accessToken: String? = "",

    @SerializedName("openId")
    val openId: String? = "",

    @SerializedName("sessionKey")
    val sessionKey: String? = "",

    @SerializedName("unionId")
    val unionId: String? = "",
)
