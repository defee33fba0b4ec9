/*
 * Groups three integer ids for a click report; equals and hashCode come from the data class, while
 * toString is written by hand.
 */
package cc.pelrimex.tool.model.bean.queryBean

import util.StringDecoder

data class ReportUserClickQuery(

    val clickId: Int,

    val clickType: Int,

    val reportingType: Int

) {
    /**
     * Each value follows a decoded segment, and a closing parenthesis ends the text.
     */
    override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + clickId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + clickType +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + reportingType + ")"
}
