/*
 * Wraps a list of TaskBean entries, and the list defaults to null rather than empty.
 */
package cc.pelrimex.tool.model.bean

data class ListTaskBean(val list: List<TaskBean>? = null)
