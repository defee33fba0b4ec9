/*
 * Holds one payment order, with nullable WeChat Pay and Alipay parts for it plus a signed flag and
 * a data type. Each class overrides the data-class toString with text built by joining
 * StringDecoder.decode results with field values and a closing parenthesis.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

/**
 * isSigned and dataType are nullable vars, so they can change after construction; they default to
 * false and 1.
 */
data class OrderBean(
	val orderId: String,
	val wechatPayOrderVO: WechatPayOrderVO?,
	val alipayOrderVO: AlipayOrderVO?,
	var isSigned: Boolean? = false,
	var dataType: Int? = 1
) {
	override fun toString(): String {
		// Nested parts print through their own toString, and a missing part prints as null.
		return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + orderId +
			StringDecoder.decode(byteArrayOf(), byteArrayOf()) + wechatPayOrderVO +
			StringDecoder.decode(byteArrayOf(), byteArrayOf()) + alipayOrderVO +
			StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isSigned +
			StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dataType +
			")"
	}

	data class WechatPayOrderVO(
		val appId: String,
		val mchId: String,
		val miniprogramPath: String,
		val miniprogramUsername: String,
		val nonceStr: String,
		val packageStr: String,
		val prepayId: String,
		val sign: String,
		val signType: String,
		val timeStamp: String,
		val url: Any
	) {
		override fun toString(): String {
			return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + appId +
				StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mchId +
				StringDecoder.decode(byteArrayOf(), byteArrayOf()) + miniprogramPath +
				StringDecoder.decode(byteArrayOf(), byteArrayOf()) + miniprogramUsername +
				StringDecoder.decode(byteArrayOf(), byteArrayOf()) + nonceStr +
				StringDecoder.decode(byteArrayOf(), byteArrayOf()) + packageStr +
				StringDecoder.decode(byteArrayOf(), byteArrayOf()) + prepayId +
				StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sign +
				StringDecoder.decode(byteArrayOf(), byteArrayOf()) + signType +
				StringDecoder.decode(byteArrayOf(), byteArrayOf()) + timeStamp +
				StringDecoder.decode(byteArrayOf(), byteArrayOf()) + url +
				")"
		}
	}

	data class AlipayOrderVO(
		val orderStr: String
	) {
		override fun toString(): String {
			return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + orderStr +
				")"
		}
	}
}
