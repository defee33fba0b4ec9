/*
 * Converts a JSONArray into an ArrayList of the same size, copying each element through opt, and
 * returns null when the array is null.
 */
package app.support

import org.json.JSONArray

/**
 * JSON 工具：把 JSONArray 转成元素列表（数字、字符串等保持 org.json 解析出的类型）。
 */
object JsonUtils {

    @JvmStatic
    fun toList(array: JSONArray?): List<Any?>? {
        if (array == null) return null
        val list = ArrayList<Any?>(array.length())
        for (i in 0 until array.length()) {
            list.add(array.opt(i))
        }
        return list
    }
}
