/*
 * Holds a single token string as an immutable data-class value.
 */
package cc.pelrimex.tool.model.bean

data class TicketToken(val token: String)
