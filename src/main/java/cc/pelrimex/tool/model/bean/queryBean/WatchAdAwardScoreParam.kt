/*
 * Immutable holder for six request values: five strings and the integer awardScore, with equality
 * and copy generated by the data class.
 */
package cc.pelrimex.tool.model.bean.queryBean

data class WatchAdAwardScoreParam(
    val contentSign: String,

    val androidAdId: String,

    val awardScore: Int,

    val onlyKey: String,

    val platform: String,

    val randomStr: String
)
