/*
 * Holds one entry's money amount and recordDate text, read from the matching JSON keys, defaulting
 * to 0 and empty.
 */
package cc.pelrimex.tool.model.bean

import com.google.gson.annotations.SerializedName

data class UnreceivedRedPacketData(
    @SerializedName("money")
    val money: Int = 0,
    @SerializedName("recordDate")
    val recordDate: String = "",
)
