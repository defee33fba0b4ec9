/*
 * Carries one integer status that defaults to -1 when the constructor gets no value.
 */
package cc.pelrimex.tool.model.bean

data class SignInStatusBean(
    val status: Int = -1
)
