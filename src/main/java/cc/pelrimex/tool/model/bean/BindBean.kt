/*
 * Holds a merge key, a phone and a token as read-only strings, plus three mutable nullable flags.
 * Its toString joins each field after a label from StringDecoder and ends with a closing
 * parenthesis.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

data class BindBean @JvmOverloads constructor(
    val mergeKey: String? = "",
    val phone: String? = "",
    val token: String? = "",
    var isOtherBind: Boolean? = false,
    var isErrorVerifyCode: Boolean? = false,
    var isUserBlack: Boolean? = false

) {
    // The field labels are kept encrypted and decoded on each call
    override fun toString(): String {
        // StringDecoder is called six times on every call, so logging this object costs six
        // decodes. A null field prints as the text null.
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mergeKey +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + phone +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + token +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isOtherBind +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isErrorVerifyCode +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isUserBlack + ")"
    }
}
