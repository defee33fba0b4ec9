/*
 * Holds a mutable, nullable status that defaults to zero when omitted.
 */
package cc.pelrimex.tool.model.bean

data class CheckTokenBean(
   var status: Int? = 0,
)
