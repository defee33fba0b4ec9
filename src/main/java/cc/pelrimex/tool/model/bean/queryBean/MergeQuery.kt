package cc.pelrimex.tool.model.bean.queryBean

/**
 * 融合接口请求参数
 */
data class MergeQuery(
    /**融合标识*/
    val mergeKey: String,
    /**应用token*/
    val token: String
)
