/*
 * Wraps a nullable list of nullable Welfare entries, printed after a decoded prefix.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

data class VipLevelInfoBean(
    val welfareList: List<Welfare?>?
) {
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
               welfareList +
                ")"
    }
}
