/*
 * Wraps a nullable list of ShareMiniProgramConfigBean entries; when not supplied the list is null,
 * not empty.
 */
package cc.pelrimex.tool.model.bean

data class ShareMiniProgramConfigListBean(
    val list: List<ShareMiniProgramConfigBean>? = null
)
