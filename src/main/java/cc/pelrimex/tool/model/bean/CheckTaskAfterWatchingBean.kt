/*
 * Wraps a single integer status, which callers must always supply.
 */
package cc.pelrimex.tool.model.bean

data class CheckTaskAfterWatchingBean(
    val status: Int,
)
