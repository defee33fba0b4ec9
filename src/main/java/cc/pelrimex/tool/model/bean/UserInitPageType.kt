/*
 * Immutable wrapper carrying one integer page type.
 */
package cc.pelrimex.tool.model.bean

/**
 * Equality compares only type.
 */
data class UserInitPageType(
    val type: Int
)
