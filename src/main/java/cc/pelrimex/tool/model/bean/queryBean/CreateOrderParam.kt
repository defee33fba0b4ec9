/*
 * Holds order-creation inputs: three required ids, then optional fields with defaults, two of them
 * computed at construction by StringDecoder from empty byte arrays.
 */
package cc.pelrimex.tool.model.bean.queryBean

import util.StringDecoder

data class CreateOrderParam(
        val resourceSeriesId: Int,
        val resourceType: Int,
        val userId: Int,
        var mealId: Int? = 0,
        val payType: String? = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        val groupUserType: Int? = 0x01,
        val orderType: Int? = (9-9),
        val productKey: String? = "",
        val orderVerifyPrice: Float? = 0.0f,
        val pageNum: String? = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        var walletReward: Int=0
)
