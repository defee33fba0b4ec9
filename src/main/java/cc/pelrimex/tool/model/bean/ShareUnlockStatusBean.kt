/*
 * Carries one integer status that is non-null and has no default, so the constructor needs it.
 */
package cc.pelrimex.tool.model.bean

data class ShareUnlockStatusBean(
    val status: Int,
)
