/*
 * Holds a red-packet configuration whose three nullable strings are named after the JSON keys
 * homeShowStatus, status and homeImg.
 */
package cc.pelrimex.tool.model.bean

import com.google.gson.annotations.SerializedName

import util.StringDecoder

data class RedPacketConfigBean(
	@SerializedName("homeShowStatus") val homeShowStatus: String? = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
	@SerializedName("status") val status: String? = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
	@SerializedName("homeImg") val homeImg: String? = "",
)
