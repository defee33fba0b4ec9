/*
 * Immutable home page entry record; no field has a default, so every value must be supplied when
 * constructing it.
 */
package cc.pelrimex.tool.model.bean

data class HomePageBean(
    /**
     * 内容类型
     */
    val contentType: Int,
    val defaultStatus: Int,
    val homeKey: String,
    val name: String,
    val pageKey: String,
    val sort: Int,
    val uyghurName: String,
    /**
     * 页面属性
     */
    val pageAttribute: Int,
    /**
     * h5地址
     */
    val pageH5Url: String
)
