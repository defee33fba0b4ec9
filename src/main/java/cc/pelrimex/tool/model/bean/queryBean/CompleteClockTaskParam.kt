/*
 * Pairs two read-only strings, with equality, hashing and copy derived from both.
 */
package cc.pelrimex.tool.model.bean.queryBean

data class CompleteClockTaskParam(
    val taskType: String,
    val completeValue: String
)
