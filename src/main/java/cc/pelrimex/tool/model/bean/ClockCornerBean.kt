/*
 * Holds an optional list of corner items, each with nullable id, type, image and jump fields that
 * default to zero or empty.
 */
package cc.pelrimex.tool.model.bean

data class ClockCornerBean(val list: List<CornerItem>? = null) {

    data class CornerItem(
        val id: Int? = 0,
        val type: Int? = 0,
        val img: String? = "",
        val jumpType: Int? = 0,
        val jumpValue: String? = "",
    )
}
