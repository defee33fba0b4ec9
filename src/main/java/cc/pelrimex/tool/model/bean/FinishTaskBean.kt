/*
 * Holds the result of finishing a task: the score given, the task key, an error code and an
 * optional nested award bean. Its toString joins these values with text from StringDecoder.decode.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

data class FinishTaskBean(
    val giveScore: Int? = 0,
    var taskKey: String? = "",
    var errorCode: Int? = 501000,
    var signInVideoInfo: SignInTaskAwardBean? = null
) {
    /**
     * A null field is written into the string as null rather than causing an error.
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + giveScore +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + taskKey +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + signInVideoInfo +
                ')'.toString()
    }
}
