/*
 * Holds one row of a multi-type list, where itemLable picks the row kind: title, TV course or
 * customer service.
 */
package cc.pelrimex.tool.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class TvCourseBean(
    val key: String? = "",
    val imgUrl: String? = "",
    val name: String? = "",
    val uyghurName: String? = "",
    val videoUrl: String? = "",
    var itemLable:Int? = TYPE_TV,

    ) : com.chad.library.adapter.base.entity.MultiItemEntity {
    override fun getItemType(): Int {
        // A null itemLable falls back to TYPE_TV, so the row still shows as a course.
        return (itemLable ?: TYPE_TV)!!
    }
    companion object {
        const val TYPE_TITLE: Int = 0
        const val TYPE_TV: Int = 1
        const val TYPE_CUSTOME_SERVICE: Int = 2
    }
}
