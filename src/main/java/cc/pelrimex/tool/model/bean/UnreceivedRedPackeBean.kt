/*
 * Wraps the "list" JSON array of UnreceivedRedPacketData entries, defaulting to an empty list.
 */
package cc.pelrimex.tool.model.bean

import com.google.gson.annotations.SerializedName

data class UnreceivedRedPackeBean(
    @SerializedName("list")
    val list: List<UnreceivedRedPacketData> = emptyList(),
)
