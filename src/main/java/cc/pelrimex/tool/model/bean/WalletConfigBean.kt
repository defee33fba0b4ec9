/*
 * Gson fills this bean from a JSON object with a top-level exchangeRate and a list of wallet
 * entries. Every parameter has a default, so the class gets a no-argument constructor and missing
 * keys keep those defaults, while an explicit JSON null still gives null.
 */
package cc.pelrimex.tool.model.bean

import com.google.gson.annotations.SerializedName

data class WalletConfigBean(
    @SerializedName("exchangeRate")
    val exchangeRate: Int? = 0,

    @SerializedName("list")
    val list: List<WalletConfigBeanData>? = null,
) {
    /**
     * Gson builds one of these per element of list, and the same default rule applies to each
     * element.
     */
    data class WalletConfigBeanData(
        @SerializedName("allowNum")
        val allowNum: Int? = 0,

        @SerializedName("allAllowNum")
        val allAllowNum: Int? = 0,

        @SerializedName("dayNum")
        val dayNum: Int? = 0,

        @SerializedName("money")
        val money: Float? = 0f,

        @SerializedName("onlyKey")
        val onlyKey: String? = "",

        @SerializedName("type")
        val type: Int? = 0,

        @SerializedName("remainMoney")
        val remainMoney: Float? = 0f,
    )
}
