/*
 * Holds one sign-in task award as a data class whose nullable fields default to zero or empty
 * strings, and renders them as text.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

/**
 * Generated equals, hashCode and copy cover all seven fields; only id is read-only.
 */
data class SignInTaskAwardBean(
    var contentType: Int? = 0,
    var tinyImg: String? = "",
    var wechatTinyImg: String? = "",
    var name: String? = "",
    var uyghurName: String? = "", //维吾尔文
    var subsets: Int? = 0,
    val id: Int? = 0,
) {

    /**
     * Appends each field in constructor order after a StringDecoder.decode result, then a closing
     * parenthesis.
     */
    override fun toString(): String {
        return "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${contentType}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${tinyImg}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${wechatTinyImg}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${name}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${uyghurName}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${subsets}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${id})"
    }

}
