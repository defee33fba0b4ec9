/*
 * Tag record with defaults for every field; only isSelected can change after construction.
 */
package cc.pelrimex.tool.model.bean

data class HomeTagItem(
    val id: Int = 0,
    val name: String = "",
    val uyghurName: String = "",
    val img: String = "",
    var isSelected: Boolean = false,
)
