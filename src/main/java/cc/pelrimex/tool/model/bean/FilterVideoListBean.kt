/*
 * Pairs a list of HomeModelBean.ModelBean resources with a nullable total page count.
 */
package cc.pelrimex.tool.model.bean

data class FilterVideoListBean(
    val resourceList: List<HomeModelBean.ModelBean>,
    val totalPage: Int?
)
