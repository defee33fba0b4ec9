/*
 * Pairs a list of model entries with optional text that is nullable and defaults to empty.
 */
package cc.pelrimex.tool.model.bean

data class ChatMessageBean(
    val commonResourceList: List<HomeModelBean.ModelBean>,
    val txtMsg: String? = "",
)
