/*
 * Pairs a trade state string with its description text; both must be supplied.
 */
package cc.pelrimex.tool.model.bean

data class PayResultBean(
	val tradeState: String,
	val tradeStateDesc: String,
)
