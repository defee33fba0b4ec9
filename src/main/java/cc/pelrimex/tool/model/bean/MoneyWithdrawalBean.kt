/*
 * Holds the fields of one withdrawal transfer that Gson fills from the keys named in
 * SerializedName, and every field is nullable with a default.
 */
package cc.pelrimex.tool.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Only errorCode is mutable and has no SerializedName, so Gson matches it by its field name, and
 * it defaults to 501000.
 */
data class MoneyWithdrawalBean(
    @SerializedName("outBillNo")
    val outBillNo: String? = "",
    @SerializedName("mchId")
    val mchId: String? = "",
    @SerializedName("packageInfo")
    val packageInfo: String? = "",
    @SerializedName("transferAmount")
    val transferAmount: Int? = 0,
    @SerializedName("recordType")
    val recordType: Int? = 0,
    var errorCode: Int? = 501000
)
