/*
 * Holds a membership contract's status, duration and next auto-renew amount and time, each
 * nullable with a default.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

data class VipContractStaBean(
    val contractStatus: Int? = 0,
    val membershipDuration: Int? = 0,
    val nextAutoRenewMoney: Float? = 0.0f,
    val nextAutoRenewTime: String? = "",
) {
    override fun toString(): String {
        // Null fields print as null; the Float amount prints through Float's own formatting, so a
        // default 0 shows as 0.0.
        return "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$contractStatus${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$membershipDuration${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$nextAutoRenewMoney${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$nextAutoRenewTime)"
    }
}
