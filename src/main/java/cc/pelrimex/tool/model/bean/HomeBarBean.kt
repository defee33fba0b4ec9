/*
 * Holds two background strings and a list of entries. Every property is nullable with an empty
 * default, and only list can be reassigned after construction.
 */
package cc.pelrimex.tool.model.bean

data class HomeBarBean(
    val blackBackground: String? = "",
    var list: List<BarBean>? = emptyList(),
    val whiteBackground: String? = ""
) {
    /**
     * Each entry has selected and not-selected image strings for both the black and the white
     * variant.
     */
    data class BarBean(
        val homeKey: String? = "",
        val blackNotSelectedImg: String? = "",
        val blackSelectedImg: String? = "",
        val createTime: String? = "",
        val id: Int? = 0,
        val jumpUrl: String? = "",
        val name: String? = "",
        val sort: Int? = 0,
        val status: String? = "",
        val type: String? = "",
        val updateTime: String? = "",
        val whiteNotSelectedImg: String? = "",
        val whiteSelectedImg: String? = ""
    )
}
