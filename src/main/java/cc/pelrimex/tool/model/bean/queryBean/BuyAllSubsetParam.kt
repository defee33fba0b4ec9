/*
 * Pairs two read-only Ints, with equality, hashing and copy derived from both.
 */
package cc.pelrimex.tool.model.bean.queryBean

data class BuyAllSubsetParam(
    val resourceSeriesId: Int,
    val type: Int
)
