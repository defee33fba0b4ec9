/*
 * Immutable value holder pairing a task key and source with a series id.
 */
package cc.pelrimex.tool.model.bean.queryBean

data class CompleteTaskParam(
        val contentSign:String,
        val taskKey:String,
        val taskFrom:String,
        val seriesId:Int
)
