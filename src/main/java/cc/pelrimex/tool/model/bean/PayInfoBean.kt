/*
 * Carries four integer codes giving an order's status and type, plus contract and error status.
 */
package cc.pelrimex.tool.model.bean

data class PayInfoBean(
	val orderStatus: Int,
	val orderType: Int,
	val contractStatus: Int,
	val errStatus: Int,
)
