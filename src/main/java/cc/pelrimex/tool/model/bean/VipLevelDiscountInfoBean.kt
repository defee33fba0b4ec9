/*
 * Holds one VIP level's discount details: image references, a discount and an optional discount
 * price, pop-up status codes, the level number, a start and end sendVipNum pair, and the end day
 * with the remaining days. As a data class it gets equals, hashCode, copy and componentN from
 * these constructor properties, and toString is the one method written by hand.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

data class VipLevelDiscountInfoBean(
    val crownImg: String?,
    val expireImg: String?,
    val welfareImg: String?,
    val discount: Float,
    val discountPrice: Float?,
    val payPopUpsStatus: Int?,
    val expirePopUpsStatus: Int?,
    val levelNum: Int?,
    val sendVipNumStart: Int,
    val sendVipNumEnd: Int,
    val vipEndDay: String?,
    val vipRemainingDay: Int?
) {
    override fun toString(): String {
        // Joins a StringDecoder.decode result before each property in declaration order and ends
        // with ")". A null property prints as "null".
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + crownImg +
               StringDecoder.decode(byteArrayOf(), byteArrayOf()) + expireImg +
               StringDecoder.decode(byteArrayOf(), byteArrayOf()) + welfareImg +
               StringDecoder.decode(byteArrayOf(), byteArrayOf()) + discount +
               StringDecoder.decode(byteArrayOf(), byteArrayOf()) + discountPrice +
               StringDecoder.decode(byteArrayOf(), byteArrayOf()) + payPopUpsStatus +
               StringDecoder.decode(byteArrayOf(), byteArrayOf()) + expirePopUpsStatus +
               StringDecoder.decode(byteArrayOf(), byteArrayOf()) + levelNum +
               StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sendVipNumStart +
               StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sendVipNumEnd +
               StringDecoder.decode(byteArrayOf(), byteArrayOf()) + vipEndDay +
               StringDecoder.decode(byteArrayOf(), byteArrayOf()) + vipRemainingDay +
                ")"
    }
}
