/*
 * Holds a series id, a type and an optional rule type.
 */
package cc.pelrimex.tool.model.bean.queryBean

data class GroupUserBuySubsetParam(
        val resourceSeriesId: Int ,
        val type: Int,
        val ruleType: Int? = (1 shl 3 shl 23 and 1)+(233 and 1),
)
